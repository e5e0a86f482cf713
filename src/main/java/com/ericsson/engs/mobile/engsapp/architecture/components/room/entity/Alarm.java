/*
 * Maps one row of the alarms table to an object that can also be passed between Android components
 * as a Parcel or written with Java serialization. Room builds rows through the all-field
 * constructor and reads them back through the getters. The client_id and site_id columns declared
 * here are the ones SaCommonDao filters on. For Parcel use, writeToParcel and the protected Parcel
 * constructor share one fixed field order, and CREATOR is the hook the platform calls to rebuild
 * objects.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@Entity(tableName = "alarms")
public class Alarm implements Parcelable, Serializable {

    /**
     * The key is taken as supplied, because autoGenerate is not set, so each alarm needs its own
     * id before it is stored.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private Long id;

    /**
     * SaCommonDao matches this column in getAllAlarms(String) and in getAlarmsByClientAndSiteId.
     */
    @ColumnInfo(name = "client_id")
    private String clientCode;

    @ColumnInfo(name = "customer_id")
    private Integer customerId;

    /**
     * This column is matched together with client_id in getAlarmsByClientAndSiteId.
     */
    @ColumnInfo(name = "site_id")
    private String siteId;

    @ColumnInfo(name = "first_occurence")
    private Long firstOccurence;

    @ColumnInfo(name = "specific_problem")
    private String specificProblem;

    @ColumnInfo(name = "node")
    private String node;

    @ColumnInfo(name = "agent")
    private String agent;

    @ColumnInfo(name = "summary")
    private String summary;

    @ColumnInfo(name = "location")
    private String location;

    @ColumnInfo(name = "device_model")
    private String deviceModel;

    @ColumnInfo(name = "last_journal_entry")
    private String lastJournalEntry;

    @ColumnInfo(name = "server_serial")
    private String serverSerial;

    @ColumnInfo(name = "tt_id")
    private String ttId;

    /**
     * Room stores this flag as an integer column, 1 for true and 0 for false.
     */
    @ColumnInfo(name = "is_cleared")
    private boolean isCleared;

    @ColumnInfo(name = "history")
    private String history;

    /**
     * Sets every column in one call; the parameter names match the field names, which is how Room
     * pairs constructor arguments with columns when it builds a row.
     */
    public Alarm(Long id, String clientCode, Integer customerId, String siteId, Long firstOccurence,
                 String specificProblem, String node, String agent, String summary, String location,
                 String deviceModel, String lastJournalEntry, String serverSerial, String ttId, boolean isCleared, String history) {
        this.id = id;
        this.clientCode = clientCode;
        this.customerId = customerId;
        this.siteId = siteId;
        this.firstOccurence = firstOccurence;
        this.specificProblem = specificProblem;
        this.node = node;
        this.agent = agent;
        this.summary = summary;
        this.location = location;
        this.deviceModel = deviceModel;
        this.lastJournalEntry = lastJournalEntry;
        this.serverSerial = serverSerial;
        this.ttId = ttId;
        this.isCleared = isCleared;
        this.history = history;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public Long getFirstOccurence() {
        return firstOccurence;
    }

    public void setFirstOccurence(Long firstOccurence) {
        this.firstOccurence = firstOccurence;
    }

    public String getSpecificProblem() {
        return specificProblem;
    }

    public void setSpecificProblem(String specificProblem) {
        this.specificProblem = specificProblem;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getLastJournalEntry() {
        return lastJournalEntry;
    }

    public void setLastJournalEntry(String lastJournalEntry) {
        this.lastJournalEntry = lastJournalEntry;
    }

    public String getServerSerial() {
        return serverSerial;
    }

    public void setServerSerial(String serverSerial) {
        this.serverSerial = serverSerial;
    }

    public String getTtId() {
        return ttId;
    }

    public void setTtId(String ttId) {
        this.ttId = ttId;
    }

    /**
     * The getter is named after the field without a get prefix, and setCleared below is its pair.
     */
    public boolean isCleared() {
        return isCleared;
    }

    public void setCleared(boolean cleared) {
        isCleared = cleared;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    /**
     * Lists every non-static field by reflection in the form Alarm[id=...,clientCode=...,...], so
     * new fields show up without edits here and CREATOR is left out.
     */
    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    /**
     * The order of writes here is the wire format: the Parcel constructor must read the same types
     * in the same order, so a new field has to go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the boxed Long, so a null id or null time survives
        // the round trip, which writeLong could not do.
        dest.writeValue(this.id);
        dest.writeString(this.clientCode);
        dest.writeValue(this.customerId);
        dest.writeString(this.siteId);
        dest.writeValue(this.firstOccurence);
        dest.writeString(this.specificProblem);
        dest.writeString(this.node);
        dest.writeString(this.agent);
        dest.writeString(this.summary);
        dest.writeString(this.location);
        dest.writeString(this.deviceModel);
        dest.writeString(this.lastJournalEntry);
        dest.writeString(this.serverSerial);
        dest.writeString(this.ttId);
        // The boolean travels as a single byte, 1 or 0.
        dest.writeByte(this.isCleared ? (byte) 1 : (byte) 0);
        dest.writeString(this.history);
    }

    /**
     * This mirrors writeToParcel, and each read takes the next value in the order it was written.
     */
    protected Alarm(Parcel in) {
        // readValue gives back the boxed value, or null where null was written, and uses the class
        // loader to resolve the tagged type.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.clientCode = in.readString();
        this.customerId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.siteId = in.readString();
        this.firstOccurence = (Long) in.readValue(Long.class.getClassLoader());
        this.specificProblem = in.readString();
        this.node = in.readString();
        this.agent = in.readString();
        this.summary = in.readString();
        this.location = in.readString();
        this.deviceModel = in.readString();
        this.lastJournalEntry = in.readString();
        this.serverSerial = in.readString();
        this.ttId = in.readString();
        // Any nonzero byte reads back as true.
        this.isCleared = in.readByte() != 0;
        this.history = in.readString();
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static factory, which the platform looks up by name to rebuild
     * single Alarm objects and typed arrays.
     */
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel source) {return new Alarm(source);}

        @Override
        public Alarm[] newArray(int size) {return new Alarm[size];}
    };
}
