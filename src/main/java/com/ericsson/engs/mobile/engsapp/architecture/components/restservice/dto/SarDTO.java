/*
 * Represents one site access request from the backend: its ids, site and zone, descriptive text
 * fields, a creation value and a set of workflow flags. Jackson fills it through the no-argument
 * constructor and setters and skips unknown keys, while Android moves it between components
 * through the Parcel constructor and writeToParcel; Java serialization is also supported. Four
 * getters, for network, reason, ticket and description, replace a null field with "N/A".
 * writeToParcel, the Parcel constructor and toString all work on the raw fields, so a null stays
 * null through a parcel round trip.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Transfer object that represents a site access request from backend
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SarDTO implements Parcelable, Serializable {

    /**
     * Keeping this value while the class changes lets Java serialization read older data, leaving
     * new fields at their defaults.
     */
    private static final long serialVersionUID = -8935295495111792148L;
    /**
     * ID of the site access request received from backend
     */
    private Long siteAccessRequestId;

    /**
     * Site name
     */
    private String site;

    /**
     * ID of the site access request details received from backend
     */
    private Long siteAccessRequestDetailsId;

    /**
     * Direction of the request
     */
    private String direction;

    /**
     * Status of request received from backend
     */
    private String status;

    /**
     * Zone of the site
     */
    private String zone;

    /**
     * Network of the request, "N/A" is returned when not set
     */
    private String network;

    /**
     * Reason of the request, "N/A" is returned when not set
     */
    private String reason;
    /**
     * extraField, referenceType, duration, company and conclusion have plain getters, so unlike
     * ticket and description they can return null.
     */
    private String extraField;
    /**
     * Primitive, so a customer id missing from the JSON reads as 0.
     */
    private int customerId;
    private String referenceType;
    private String ticket;
    private String duration;
    private String description;
    private String company;
    private String conclusion;
    /**
     * Boxed like the two request ids, so an absent value stays null instead of becoming 0.
     */
    private Long createdAt;
    /**
     * The eight flags are primitives: a missing key reads as false, and each flag crosses a parcel
     * as one byte.
     */
    private boolean completed;
    /**
     * Jackson derives the property name checkInAproved from isCheckInAproved and
     * setCheckInAproved, so the JSON key has to use this same spelling.
     */
    private boolean checkInAproved;
    private boolean checkOutRequested;
    private boolean abandonedAfterApprovedCheckIn;
    private boolean autoApprovedAsWoExists;
    private boolean autoCommentWfmAsWoExists;
    private boolean markedCompletedAfterDeniedCheckIn;
    private boolean mobileApplicationRequest;

    /**
     * May return null, since nothing here gives the id a default.
     */
    public Long getSiteAccessRequestId() {
        return siteAccessRequestId;
    }

    public void setSiteAccessRequestId(Long siteAccessRequestId) {
        this.siteAccessRequestId = siteAccessRequestId;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public Long getSiteAccessRequestDetailsId() {
        return siteAccessRequestDetailsId;
    }

    public void setSiteAccessRequestDetailsId(Long siteAccessRequestDetailsId) {
        this.siteAccessRequestDetailsId = siteAccessRequestDetailsId;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * Jackson serializes through getters, so if this DTO is written back to JSON, a null network
     * goes out as the text N/A rather than as null.
     */
    public String getNetwork() {
        return network != null ? network: "N/A";
    }

    /**
     * Stores null as it is; the N/A replacement happens only when the value is read.
     */
    public void setNetwork(String network) {
        this.network = network;
    }

    public String getReason() {
        return reason != null ? reason : "N/A" ;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getExtraField() {
        return extraField;
    }

    public void setExtraField(String extraField) {
        this.extraField = extraField;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    /**
     * Returns N/A when no ticket is set, the same rule used for network and reason; a caller
     * cannot tell an unset ticket from one whose text is N/A.
     */
    public String getTicket() {
        return ticket != null ? ticket : "N/A";
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Only null is replaced with N/A; an empty string is returned as it is.
     */
    public String getDescription() {
        return description != null ? description: "N/A";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCheckInAproved() {
        return checkInAproved;
    }

    public void setCheckInAproved(boolean checkInAproved) {
        this.checkInAproved = checkInAproved;
    }

    public boolean isCheckOutRequested() {
        return checkOutRequested;
    }

    public void setCheckOutRequested(boolean checkOutRequested) {
        this.checkOutRequested = checkOutRequested;
    }

    public boolean isAbandonedAfterApprovedCheckIn() {
        return abandonedAfterApprovedCheckIn;
    }

    public void setAbandonedAfterApprovedCheckIn(boolean abandonedAfterApprovedCheckIn) {
        this.abandonedAfterApprovedCheckIn = abandonedAfterApprovedCheckIn;
    }

    public boolean isAutoApprovedAsWoExists() {
        return autoApprovedAsWoExists;
    }

    public void setAutoApprovedAsWoExists(boolean autoApprovedAsWoExists) {
        this.autoApprovedAsWoExists = autoApprovedAsWoExists;
    }

    public boolean isAutoCommentWfmAsWoExists() {
        return autoCommentWfmAsWoExists;
    }

    public void setAutoCommentWfmAsWoExists(boolean autoCommentWfmAsWoExists) {
        this.autoCommentWfmAsWoExists = autoCommentWfmAsWoExists;
    }

    public boolean isMarkedCompletedAfterDeniedCheckIn() {
        return markedCompletedAfterDeniedCheckIn;
    }

    public void setMarkedCompletedAfterDeniedCheckIn(boolean markedCompletedAfterDeniedCheckIn) {
        this.markedCompletedAfterDeniedCheckIn = markedCompletedAfterDeniedCheckIn;
    }

    public boolean isMobileApplicationRequest() {
        return mobileApplicationRequest;
    }

    public void setMobileApplicationRequest(boolean mobileApplicationRequest) {
        this.mobileApplicationRequest = mobileApplicationRequest;
    }

    /**
     * Static, so Jackson does not treat it as a property; it only returns the CREATOR declared
     * further down.
     */
    public static Parcelable.Creator<SarDTO> getCREATOR() {
        return CREATOR;
    }

    /**
     * Jackson needs this empty constructor to create the object before calling the setters.
     */
    public SarDTO()
    {

    }

    /**
     * Also static and so not written as a JSON property; it returns the serialization version
     * constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Reads mirror writeToParcel field for field, so a new field has to be added at the same
     * position in both. The three Long fields come back null when they were written null.
     */
    public SarDTO(Parcel parcel)
    {
        // Each readValue consumes the type tag and value written by one writeValue call, so these
        // three reads must line up with those three writes.
        siteAccessRequestId = (Long) parcel.readValue(Long.class.getClassLoader());
        site = parcel.readString();
        siteAccessRequestDetailsId = (Long) parcel.readValue(Long.class.getClassLoader());
        direction = parcel.readString();
        status = parcel.readString();
        zone = parcel.readString();
        network = parcel.readString();
        reason = parcel.readString();
        extraField = parcel.readString();
        customerId = parcel.readInt();
        referenceType = parcel.readString();
        ticket = parcel.readString();
        duration = parcel.readString();
        description = parcel.readString();
        company = parcel.readString();
        conclusion = parcel.readString();
        createdAt = (Long) parcel.readValue(Long.class.getClassLoader());
        // One byte per flag, written as 1 or 0; any non-zero value reads as true.
        completed = parcel.readByte() != 0;
        checkInAproved = parcel.readByte() != 0;
        checkOutRequested = parcel.readByte() != 0;
        abandonedAfterApprovedCheckIn = parcel.readByte() != 0;
        autoApprovedAsWoExists = parcel.readByte() != 0;
        autoCommentWfmAsWoExists = parcel.readByte() != 0;
        markedCompletedAfterDeniedCheckIn = parcel.readByte() != 0;
        mobileApplicationRequest = parcel.readByte() != 0;
    }


    @Override
    public String toString()
    {
        return ReflectionToStringBuilder.toString(this,ToStringStyle.SHORT_PREFIX_STYLE);
    }

    /**
     * Android reads this static field to rebuild parcelled SarDTO objects and arrays of them.
     */
    public static final Creator<SarDTO> CREATOR = new Creator<SarDTO>() {
        @Override
        public SarDTO createFromParcel(Parcel in) {
            return new SarDTO(in);
        }

        @Override
        public SarDTO[] newArray(int size) {
            // Only allocates an array of nulls of the given size; the parcel machinery fills it.
            return new SarDTO[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue takes a null Long too, so siteAccessRequestId, siteAccessRequestDetailsId
        // and createdAt may be null.
        dest.writeValue(siteAccessRequestId);
        dest.writeString(site);
        dest.writeValue(siteAccessRequestDetailsId);
        dest.writeString(direction);
        dest.writeString(status);
        dest.writeString(zone);
        dest.writeString(network);
        dest.writeString(reason);
        dest.writeString(extraField);
        dest.writeInt(customerId);
        dest.writeString(referenceType);
        dest.writeString(ticket);
        dest.writeString(duration);
        dest.writeString(description);
        dest.writeString(company);
        dest.writeString(conclusion);
        dest.writeValue(createdAt);
        dest.writeByte((byte) (this.completed ? 1 : 0));
        dest.writeByte((byte) (this.checkInAproved ? 1 : 0));
        dest.writeByte((byte) (this.checkOutRequested ? 1 : 0));
        dest.writeByte((byte) (this.abandonedAfterApprovedCheckIn ? 1 : 0));
        dest.writeByte((byte) (this.autoApprovedAsWoExists ? 1 : 0));
        dest.writeByte((byte) (this.autoCommentWfmAsWoExists ? 1 : 0));
        dest.writeByte((byte) (this.markedCompletedAfterDeniedCheckIn ? 1 : 0));
        dest.writeByte((byte) (this.mobileApplicationRequest ? 1 : 0));
    }
}
