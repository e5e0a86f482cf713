package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Alarm record mapped from JSON, with unknown fields ignored so extra server fields do not fail
 * parsing. It can be passed between Android components as a Parcelable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmDTO implements Serializable, Parcelable {

    public AlarmDTO() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a field added, removed or moved in one method and not the other shifts every later
     * value into the wrong field.
     */
    protected AlarmDTO(Parcel in) {
        // readValue is used for the boxed id and customerId because it keeps null, which a plain
        // readLong or readInt could not.
        id = (Long) in.readValue(Long.class.getClassLoader());
        clientCode = in.readString();
        customerId = (Integer) in.readValue(Integer.class.getClassLoader());
        siteId = in.readString();
        firstOccurrence = in.readString();
        specificProblem = in.readString();
        node = in.readString();
        identifier = in.readString();
        agent = in.readString();
        summary = in.readString();
        location = in.readString();
        deviceModel = in.readString();
        lastJournalEntry = in.readString();
        serverSerial = in.readString();
        tt_id = in.readString();
        isCleared = in.readString();
        // history is always a new non-null list after unparcelling, so a null history written by
        // writeToParcel comes back as an empty list.
        history = new ArrayList<HistoryDTO>();
        in.readList(history, HistoryDTO.class.getClassLoader());
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        collapsed = in.readByte() != 0x00;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null Long or Integer survives the round
        // trip and matches the readValue calls.
        dest.writeValue(id);
        dest.writeString(clientCode);
        dest.writeValue(customerId);
        dest.writeString(siteId);
        dest.writeString(firstOccurrence);
        dest.writeString(specificProblem);
        dest.writeString(node);
        dest.writeString(identifier);
        dest.writeString(agent);
        dest.writeString(summary);
        dest.writeString(location);
        dest.writeString(deviceModel);
        dest.writeString(lastJournalEntry);
        dest.writeString(serverSerial);
        dest.writeString(tt_id);
        dest.writeString(isCleared);
        dest.writeList(history);
        dest.writeByte((byte) (collapsed ? 0x01 : 0x00));
    }

    /**
     * No file descriptors are held, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this up by the name CREATOR when unparcelling. It must stay public static
     * final with this name and must build objects through the Parcel constructor.
     */
    public static final Parcelable.Creator<AlarmDTO> CREATOR = new Parcelable.Creator<AlarmDTO>() {
        @Override
        public AlarmDTO createFromParcel(Parcel in) {
            return new AlarmDTO(in);
        }

        @Override
        public AlarmDTO[] newArray(int size) {
            return new AlarmDTO[size];
        }
    };

    private static final DateTimeFormatter DATETIME_FORMATTER = DateTimeFormat.forPattern("MM/dd/yyyy hh:mm:ss");

    private Long id;
    private String clientCode;
    private Integer customerId;
    private String siteId;
    private String firstOccurrence;
    private String specificProblem;
    private String node;
    private String identifier;
    private String agent;
    private String summary;
    private String location;
    private String deviceModel;
    private String lastJournalEntry;
    private String serverSerial;
    private String tt_id;
    private String isCleared;
    private List<HistoryDTO> history;
    /**
     * New alarms start collapsed. The Parcel constructor runs this initializer first and then
     * overwrites it with the written value.
     */
    private boolean collapsed = true;

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the clientCode
     */
    public String getClientCode() {
        return clientCode;
    }

    /**
     * @param clientCode the clientCode to set
     */
    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    /**
     * @return the customerId
     */
    public Integer getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId the customerId to set
     */
    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    /**
     * @return the siteId
     */
    public String getSiteId() {
        return siteId;
    }

    /**
     * @param siteId the siteId to set
     */
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * @return the firstOccurrence
     */
    public String getFirstOccurrence() {
        return firstOccurrence;
    }

    /**
     * @param firstOccurrence the firstOccurrence to set
     */
    public void setFirstOccurrence(String firstOccurrence) {
        this.firstOccurrence = firstOccurrence;
    }

    /**
     * @return the specificProblem
     */
    public String getSpecificProblem() {
        return specificProblem;
    }

    /**
     * @param specificProblem the specificProblem to set
     */
    public void setSpecificProblem(String specificProblem) {
        this.specificProblem = specificProblem;
    }

    /**
     * @return the node
     */
    public String getNode() {
        return node;
    }

    /**
     * @param node the node to set
     */
    public void setNode(String node) {
        this.node = node;
    }

    /**
     * @return the identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier the identifier to set
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * @return the agent
     */
    public String getAgent() {
        return agent;
    }

    /**
     * @param agent the agent to set
     */
    public void setAgent(String agent) {
        this.agent = agent;
    }

    /**
     * @return the summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * @param summary the summary to set
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return the deviceModel
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * @param deviceModel the deviceModel to set
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * @return the lastJournalEntry
     */
    public String getLastJournalEntry() {
        return lastJournalEntry;
    }

    /**
     * @param lastJournalEntry the lastJournalEntry to set
     */
    public void setLastJournalEntry(String lastJournalEntry) {
        this.lastJournalEntry = lastJournalEntry;
    }

    /**
     * @return the serverSerial
     */
    public String getServerSerial() {
        return serverSerial;
    }

    /**
     * @param serverSerial the serverSerial to set
     */
    public void setServerSerial(String serverSerial) {
        this.serverSerial = serverSerial;
    }

    /**
     * @return the tt_id
     */
    public String getTt_id() {
        return tt_id;
    }

    /**
     * @param tt_id the tt_id to set
     */
    public void setTt_id(String tt_id) {
        this.tt_id = tt_id;
    }

    /**
     * @return the isCleared
     */
    public String getIsCleared() {
        return isCleared;
    }

    /**
     * @param isCleared the isCleared to set
     */
    public void setIsCleared(String isCleared) {
        this.isCleared = isCleared;
    }

    /**
     * @return the history
     */
    public List<HistoryDTO> getHistory() {
        return history;
    }

    /**
     * @param history the history to set
     */
    public void setHistory(List<HistoryDTO> history) {
        this.history = history;
    }

    /**
     * @return the collapsed
     */
    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * @param collapsed the collapsed to set
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }


    /**
     * Lists every instance field by reflection, history included. Static fields such as CREATOR
     * are left out.
     */
    @Override
    public String toString() {

        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
