/*
 * Holds one record of identifiers, a creation time, text fields, a customer number and status
 * flags, and can travel between Android components as a Parcelable or through Java serialization.
 * Every field except collapsed is set through the public constructor. writeToParcel and the
 * protected Parcel constructor must walk the fields in exactly the same order, because a Parcel
 * stores values by position and not by name. The three Long fields may be null, so each is written
 * with a presence byte before its value. collapsed starts true and is carried through the parcel
 * along with the other fields.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Entity class to present the SAR data
 **/
public class Sar implements Parcelable, Serializable {

    /**
     * sarId, sarDetailsId and createdAt are boxed Longs, so they can be null, and the parcel code
     * writes a 0/1 presence byte ahead of each one.
     */
    private Long sarId;
    private Long sarDetailsId;
    private Long createdAt;
    private String direction;
    private String status;
    private String description;
    private String company;
    private String conclusion;
    private String siteId;
    /**
     * customerID is a primitive int, so it is never null and is parceled with writeInt and no
     * presence byte.
     */
    private int customerID;
    private String customerName;
    private String network;
    private String reason;
    private String extraField;
    private String zone;
    private String referenceType;
    private String ticketNumber;
    private String duration;
    private boolean completed;
    private boolean checkInApproved;
    private boolean checkOutRequested;
    private boolean abandonedAfterApprovedCheckIn;
    private boolean autoApprovedAsWoExists;
    private boolean autoCommentWfmAsWoExists;
    private boolean markedCompletedAfterDeniedCheckIn;

    /**
     * collapsed is not a constructor parameter, so every instance made by the public constructor
     * starts collapsed. The Parcel constructor overwrites it with the parceled byte.
     */
    private boolean collapsed = true;

    /**
     * Takes every field except collapsed, in declaration order, and stores each argument as given
     * with no null or range checks.
     */
    public Sar(Long sarId,
               Long sarDetailsId,
               Long createdAt,
               String direction,
               String status,
               String description,
               String company,
               String conclusion,
               String siteId,
               int customerID,
               String customerName,
               String network,
               String reason,
               String extraField,
               String zone,
               String referenceType,
               String ticketNumber,
               String duration,
               boolean completed,
               boolean checkInApproved,
               boolean checkOutRequested,
               boolean abandonedAfterApprovedCheckIn,
               boolean autoApprovedAsWoExists,
               boolean autoCommentWfmAsWoExists,
               boolean markedCompletedAfterDeniedCheckIn) {
        this.sarId = sarId;
        this.sarDetailsId = sarDetailsId;
        this.createdAt = createdAt;
        this.direction = direction;
        this.status = status;
        this.description = description;
        this.company = company;
        this.conclusion = conclusion;
        this.siteId = siteId;
        this.customerID = customerID;
        this.customerName = customerName;
        this.network = network;
        this.reason = reason;
        this.extraField = extraField;
        this.zone = zone;
        this.referenceType = referenceType;
        this.ticketNumber = ticketNumber;
        this.duration = duration;
        this.completed = completed;
        this.checkInApproved = checkInApproved;
        this.checkOutRequested = checkOutRequested;
        this.abandonedAfterApprovedCheckIn = abandonedAfterApprovedCheckIn;
        this.autoApprovedAsWoExists = autoApprovedAsWoExists;
        this.autoCommentWfmAsWoExists = autoCommentWfmAsWoExists;
        this.markedCompletedAfterDeniedCheckIn = markedCompletedAfterDeniedCheckIn;
    }

    public Long getSarId() {
        return sarId;
    }

    public void setSarId(Long sarId) {
        this.sarId = sarId;
    }

    public Long getSarDetailsId() {
        return sarDetailsId;
    }

    public void setSarDetailsId(Long sarDetailsId) {
        this.sarDetailsId = sarDetailsId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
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

    public String getDescription() {
        return description;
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

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getReason() {
        return reason;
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

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCheckInApproved() {
        return checkInApproved;
    }

    public void setCheckInApproved(boolean checkInApproved) {
        this.checkInApproved = checkInApproved;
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

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    @Override
    public String toString() {
        // Lists every field by reflection, including collapsed, in short-prefix style, for example
        // Sar[sarId=5,sarDetailsId=<null>,...]. New fields therefore show up without any change
        // here.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitives and strings are written and no file descriptors are
        // involved.
        return 0;
    }

    /**
     * Layout in order: three presence-byte/long pairs, six strings, the int customerID, nine more
     * strings, then eight flag bytes. For example, sarId = 42 writes byte 1 followed by long 42,
     * while a null sarId writes a single byte 0 and no long. writeString accepts null strings, so
     * the string fields need no marker. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (this.sarId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.sarId);
        }
        if (this.sarDetailsId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.sarDetailsId);
        }
        if (this.createdAt == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.createdAt);
        }
        parcel.writeString(this.direction);
        parcel.writeString(this.status);
        parcel.writeString(this.description);
        parcel.writeString(this.company);
        parcel.writeString(this.conclusion);
        parcel.writeString(this.siteId);
        parcel.writeInt(this.customerID);
        parcel.writeString(this.customerName);
        parcel.writeString(this.network);
        parcel.writeString(this.reason);
        parcel.writeString(this.extraField);
        parcel.writeString(this.zone);
        parcel.writeString(this.referenceType);
        parcel.writeString(this.ticketNumber);
        parcel.writeString(this.duration);
        parcel.writeByte((byte) (this.completed ? 1 : 0));
        parcel.writeByte((byte) (this.checkInApproved ? 1 : 0));
        parcel.writeByte((byte) (this.checkOutRequested ? 1 : 0));
        parcel.writeByte((byte) (this.abandonedAfterApprovedCheckIn ? 1 : 0));
        parcel.writeByte((byte) (this.autoApprovedAsWoExists ? 1 : 0));
        parcel.writeByte((byte) (this.autoCommentWfmAsWoExists ? 1 : 0));
        parcel.writeByte((byte) (this.markedCompletedAfterDeniedCheckIn ? 1 : 0));
        // collapsed is written last, so the reader must also read it last.
        parcel.writeByte(this.collapsed ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in the same order and with the same types as writeToParcel. Adding, removing or
     * reordering a field on only one side shifts every later read and corrupts the values that
     * follow.
     */
    protected Sar(Parcel parcel) {
        this.collapsed = true;
        // A 0 marker means the writer had null and no long follows, so nothing more is read for
        // this field.
        if (parcel.readByte() == 0) {
            this.sarId = null;
        } else {
            this.sarId = parcel.readLong();
        }
        if (parcel.readByte() == 0) {
            this.sarDetailsId = null;
        } else {
            this.sarDetailsId = parcel.readLong();
        }
        if (parcel.readByte() == 0) {
            this.createdAt = null;
        } else {
            this.createdAt = parcel.readLong();
        }
        this.direction = parcel.readString();
        this.status = parcel.readString();
        this.description = parcel.readString();
        this.company = parcel.readString();
        this.conclusion = parcel.readString();
        this.siteId = parcel.readString();
        this.customerID = parcel.readInt();
        this.customerName = parcel.readString();
        this.network = parcel.readString();
        this.reason = parcel.readString();
        this.extraField = parcel.readString();
        this.zone = parcel.readString();
        this.referenceType = parcel.readString();
        this.ticketNumber = parcel.readString();
        this.duration = parcel.readString();
        // Any nonzero byte reads as true, matching the 1/0 written for each flag.
        this.completed = parcel.readByte() != 0;
        this.checkInApproved = parcel.readByte() != 0;
        this.checkOutRequested = parcel.readByte() != 0;
        this.abandonedAfterApprovedCheckIn = parcel.readByte() != 0;
        this.autoApprovedAsWoExists = parcel.readByte() != 0;
        this.autoCommentWfmAsWoExists = parcel.readByte() != 0;
        this.markedCompletedAfterDeniedCheckIn = parcel.readByte() != 0;
        this.collapsed = parcel.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. createFromParcel hands the
     * parcel to the protected constructor, and newArray returns an array of the requested size
     * holding only nulls.
     */
    public static final Creator<Sar> CREATOR = new Creator<Sar>() {
        @Override
        public Sar createFromParcel(Parcel in) {
            return new Sar(in);
        }

        @Override
        public Sar[] newArray(int size) {
            return new Sar[size];
        }
    };


}
