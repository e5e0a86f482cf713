/*
 * Holds one incident record (with its notifications text) as a flat bag of strings, dates,
 * booleans and a nullable integer id, and can carry it between Android components through a Parcel
 * or through Java serialization. State is filled either by the all-fields constructor or by the
 * setters, and read back through matching getters. Parcel transport is a pair of mirrored
 * routines: writeToParcel flattens the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order with the same
 * encodings. Nulls are preserved by a presence byte for the id and a -1 sentinel for every date.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implements both Parcelable and Serializable, so the same object can go into an Intent or Bundle
 * either way. Java serialization uses the default field-by-field mechanism, because the class
 * declares no custom serialization methods; every field type here (String, Date, Integer, boolean)
 * is itself serializable.
 */
public class IncidentWithNotifications implements Parcelable, Serializable {

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects.
     * createFromParcel hands the parcel to the protected constructor, which assumes the read
     * position is at the first byte written by writeToParcel.
     */
    public static final Parcelable.Creator<IncidentWithNotifications> CREATOR = new Parcelable.Creator<IncidentWithNotifications>() {
        @Override
        public IncidentWithNotifications createFromParcel(Parcel source) {
            return new IncidentWithNotifications(source);
        }

        @Override
        public IncidentWithNotifications[] newArray(int size) {
            // Returns an array of the requested length filled with nulls; Parcel uses it when
            // unpacking typed arrays of this class.
            return new IncidentWithNotifications[size];
        }
    };

    /**
     * Assigns every argument straight to its field, with no validation and no copying. Date
     * arguments are stored by reference, so mutating a caller's Date later also changes this
     * object. Any String, Date or the Integer id may be null; the four flags are primitives and
     * cannot be.
     */
    public IncidentWithNotifications(Integer incidentId, String slogan, String customerName,
                                     String thirdParty, String incidentManagerName,
                                     String incidentManagerId, String severity, String serviceType,
                                     String status, Date alarmStartTime, Date startTime,
                                     Date endTime, String ttNo, Date ttStartTime,
                                     Date imInvolvementTime, Date expectedResolutionTime,
                                     String slaType, String affectedServices,
                                     String affectedCustomers, String affectedNodes, String details,
                                     String timeline, String handoverNotes, String executiveSummary,
                                     boolean emergency, boolean businessContinuityPlan,
                                     String businessContinuityPlanMeasures, boolean security,
                                     boolean serviceAffecting, Date nextNotificationTime,
                                     Date nextNotificationSaveDate, String alternateStatus,
                                     Date estimatedTimeToTravel, Date estimatedTimeToRestore,
                                     String distributionList, String slaExceededReason,
                                     String timezone, String statusReason, String notifications,
                                     Date lastUpdateTime) {
        this.incidentId = incidentId;
        this.slogan = slogan;
        this.customerName = customerName;
        this.thirdParty = thirdParty;
        this.incidentManagerName = incidentManagerName;
        this.incidentManagerId = incidentManagerId;
        this.severity = severity;
        this.serviceType = serviceType;
        this.status = status;
        this.alarmStartTime = alarmStartTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.ttNo = ttNo;
        this.ttStartTime = ttStartTime;
        this.imInvolvementTime = imInvolvementTime;
        this.expectedResolutionTime = expectedResolutionTime;
        this.slaType = slaType;
        this.affectedServices = affectedServices;
        this.affectedCustomers = affectedCustomers;
        this.affectedNodes = affectedNodes;
        this.details = details;
        this.timeline = timeline;
        this.handoverNotes = handoverNotes;
        this.executiveSummary = executiveSummary;
        this.emergency = emergency;
        this.businessContinuityPlan = businessContinuityPlan;
        this.businessContinuityPlanMeasures = businessContinuityPlanMeasures;
        this.security = security;
        this.serviceAffecting = serviceAffecting;
        this.nextNotificationTime = nextNotificationTime;
        this.nextNotificationSaveDate = nextNotificationSaveDate;
        this.alternateStatus = alternateStatus;
        this.estimatedTimeToTravel = estimatedTimeToTravel;
        this.estimatedTimeToRestore = estimatedTimeToRestore;
        this.distributionList = distributionList;
        this.slaExceededReason = slaExceededReason;
        this.timezone = timezone;
        this.statusReason = statusReason;
        this.notifications = notifications;
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Boxed Integer, so null means "no id". writeToParcel encodes that with a leading presence
     * byte instead of a sentinel value.
     */
    private Integer incidentId;
    private String slogan;
    private String customerName;
    private String thirdParty;
    private String incidentManagerName;
    private String incidentManagerId;
    private String severity;
    private String serviceType;
    private String status;
    /**
     * Each Date field travels in the parcel as epoch milliseconds from getTime(), with -1 standing
     * for null.
     */
    private Date alarmStartTime;
    private Date startTime;
    private Date endTime;
    private String ttNo;
    private Date ttStartTime;
    private Date imInvolvementTime;
    private Date expectedResolutionTime;
    private String slaType;
    private String affectedServices;
    private String affectedCustomers;
    private String affectedNodes;
    private String details;
    private String timeline;
    private String handoverNotes;
    private String executiveSummary;
    /**
     * The four boolean flags each take one byte in the parcel, written as 1 or 0 and read back as
     * "non-zero means true".
     */
    private boolean emergency;
    private boolean businessContinuityPlan;
    private String businessContinuityPlanMeasures;
    private boolean security;
    private boolean serviceAffecting;
    private Date nextNotificationTime;
    private Date nextNotificationSaveDate;
    private String alternateStatus;
    private Date estimatedTimeToTravel;
    private Date estimatedTimeToRestore;
    private String distributionList;
    private String slaExceededReason;
    private String timezone;
    private String statusReason;
    /**
     * Held as a single opaque String; nothing in this class parses or splits it.
     */
    private String notifications;
    private Date lastUpdateTime;

    public Integer getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(Integer incidentId) {
        this.incidentId = incidentId;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }

    public String getIncidentManagerName() {
        return incidentManagerName;
    }

    public void setIncidentManagerName(String incidentManagerName) {
        this.incidentManagerName = incidentManagerName;
    }

    public String getIncidentManagerId() {
        return incidentManagerId;
    }

    public void setIncidentManagerId(String incidentManagerId) {
        this.incidentManagerId = incidentManagerId;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it changes this object's
     * state too; the same applies to every Date getter.
     */
    public Date getAlarmStartTime() {
        return alarmStartTime;
    }

    public void setAlarmStartTime(Date alarmStartTime) {
        this.alarmStartTime = alarmStartTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getTtNo() {
        return ttNo;
    }

    public void setTtNo(String ttNo) {
        this.ttNo = ttNo;
    }

    public Date getTtStartTime() {
        return ttStartTime;
    }

    public void setTtStartTime(Date ttStartTime) {
        this.ttStartTime = ttStartTime;
    }

    public Date getImInvolvementTime() {
        return imInvolvementTime;
    }

    public void setImInvolvementTime(Date imInvolvementTime) {
        this.imInvolvementTime = imInvolvementTime;
    }

    public Date getExpectedResolutionTime() {
        return expectedResolutionTime;
    }

    public void setExpectedResolutionTime(Date expectedResolutionTime) {
        this.expectedResolutionTime = expectedResolutionTime;
    }

    public String getSlaType() {
        return slaType;
    }

    public void setSlaType(String slaType) {
        this.slaType = slaType;
    }

    public String getAffectedServices() {
        return affectedServices;
    }

    public void setAffectedServices(String affectedServices) {
        this.affectedServices = affectedServices;
    }

    public String getAffectedCustomers() {
        return affectedCustomers;
    }

    public void setAffectedCustomers(String affectedCustomers) {
        this.affectedCustomers = affectedCustomers;
    }

    public String getAffectedNodes() {
        return affectedNodes;
    }

    public void setAffectedNodes(String affectedNodes) {
        this.affectedNodes = affectedNodes;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public String getHandoverNotes() {
        return handoverNotes;
    }

    public void setHandoverNotes(String handoverNotes) {
        this.handoverNotes = handoverNotes;
    }

    public String getExecutiveSummary() {
        return executiveSummary;
    }

    public void setExecutiveSummary(String executiveSummary) {
        this.executiveSummary = executiveSummary;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public boolean isBusinessContinuityPlan() {
        return businessContinuityPlan;
    }

    public void setBusinessContinuityPlan(boolean businessContinuityPlan) {
        this.businessContinuityPlan = businessContinuityPlan;
    }

    public String getBusinessContinuityPlanMeasures() {
        return businessContinuityPlanMeasures;
    }

    public void setBusinessContinuityPlanMeasures(String businessContinuityPlanMeasures) {
        this.businessContinuityPlanMeasures = businessContinuityPlanMeasures;
    }

    public boolean isSecurity() {
        return security;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }

    public boolean isServiceAffecting() {
        return serviceAffecting;
    }

    public void setServiceAffecting(boolean serviceAffecting) {
        this.serviceAffecting = serviceAffecting;
    }

    public Date getNextNotificationTime() {
        return nextNotificationTime;
    }

    public void setNextNotificationTime(Date nextNotificationTime) {
        this.nextNotificationTime = nextNotificationTime;
    }

    public Date getNextNotificationSaveDate() {
        return nextNotificationSaveDate;
    }

    public void setNextNotificationSaveDate(Date nextNotificationSaveDate) {
        this.nextNotificationSaveDate = nextNotificationSaveDate;
    }

    public String getAlternateStatus() {
        return alternateStatus;
    }

    public void setAlternateStatus(String alternateStatus) {
        this.alternateStatus = alternateStatus;
    }

    public Date getEstimatedTimeToTravel() {
        return estimatedTimeToTravel;
    }

    public void setEstimatedTimeToTravel(Date estimatedTimeToTravel) {
        this.estimatedTimeToTravel = estimatedTimeToTravel;
    }

    public Date getEstimatedTimeToRestore() {
        return estimatedTimeToRestore;
    }

    public void setEstimatedTimeToRestore(Date estimatedTimeToRestore) {
        this.estimatedTimeToRestore = estimatedTimeToRestore;
    }

    public String getDistributionList() {
        return distributionList;
    }

    public void setDistributionList(String distributionList) {
        this.distributionList = distributionList;
    }

    public String getSlaExceededReason() {
        return slaExceededReason;
    }

    public void setSlaExceededReason(String slaExceededReason) {
        this.slaExceededReason = slaExceededReason;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public String getNotifications() {
        return notifications;
    }

    public void setNotifications(String notifications) {
        this.notifications = notifications;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Builds the string by reflection over the instance fields, so new fields appear automatically
     * without editing this method. SHORT_PREFIX_STYLE gives output like
     * IncidentWithNotifications[incidentId=42,slogan=...,lastUpdateTime=...]. By default the
     * builder skips static fields, so CREATOR is not listed. Long text fields such as details and
     * timeline are printed in full.
     */
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the flattened form contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The writer emits a presence byte so the reader knows whether an int follows. For id 42
        // it writes byte 1 then int 42; for null it writes only byte 0, and the reader must not
        // read an int in that case.
        if (this.incidentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.incidentId);
        }
        // writeString accepts null and readString returns it as null, so string fields need no
        // extra marker. Their order here must match the reads in the Parcel constructor exactly.
        dest.writeString(this.slogan);
        dest.writeString(this.customerName);
        dest.writeString(this.thirdParty);
        dest.writeString(this.incidentManagerName);
        dest.writeString(this.incidentManagerId);
        dest.writeString(this.severity);
        dest.writeString(this.serviceType);
        dest.writeString(this.status);
        // Dates are flattened to a long, with -1 as the null sentinel. Example: a Date at 1,000 ms
        // writes 1000, and a null Date writes -1. Because the check is on the value, a Date whose
        // time is exactly -1 ms is also read back as null.
        dest.writeLong(this.alarmStartTime != null ? this.alarmStartTime.getTime() : -1);
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeString(this.ttNo);
        dest.writeLong(this.ttStartTime != null ? this.ttStartTime.getTime() : -1);
        dest.writeLong(this.imInvolvementTime != null ? this.imInvolvementTime.getTime() : -1);
        dest.writeLong(this.expectedResolutionTime != null ? this.expectedResolutionTime.getTime() : -1);
        dest.writeString(this.slaType);
        dest.writeString(this.affectedServices);
        dest.writeString(this.affectedCustomers);
        dest.writeString(this.affectedNodes);
        dest.writeString(this.details);
        dest.writeString(this.timeline);
        dest.writeString(this.handoverNotes);
        dest.writeString(this.executiveSummary);
        // Each flag becomes a single byte, 1 for true and 0 for false, matching the readByte() !=
        // 0 checks in the Parcel constructor.
        dest.writeByte((byte) (this.emergency ? 1 : 0));
        dest.writeByte((byte) (this.businessContinuityPlan ? 1 : 0));
        // This string sits between two pairs of boolean bytes. Moving it here without moving the
        // matching readString in the constructor would make the reader treat string data as flags.
        dest.writeString(this.businessContinuityPlanMeasures);
        dest.writeByte((byte) (this.security ? 1 : 0));
        dest.writeByte((byte) (this.serviceAffecting ? 1 : 0));
        dest.writeLong(this.nextNotificationTime != null ? this.nextNotificationTime.getTime() : -1);
        dest.writeLong(this.nextNotificationSaveDate != null ? this.nextNotificationSaveDate.getTime() : -1);
        dest.writeString(this.alternateStatus);
        dest.writeLong(this.estimatedTimeToTravel != null ? this.estimatedTimeToTravel.getTime() : -1);
        dest.writeLong(this.estimatedTimeToRestore != null ? this.estimatedTimeToRestore.getTime() : -1);
        dest.writeString(this.distributionList);
        dest.writeString(this.slaExceededReason);
        dest.writeString(this.timezone);
        dest.writeString(this.statusReason);
        dest.writeString(this.notifications);
        // Last field written. A new field has to be appended here and read at the same position in
        // the Parcel constructor. Otherwise every later read is misaligned and returns wrong
        // values or fails.
        dest.writeLong(this.lastUpdateTime != null ? this.lastUpdateTime.getTime() : -1);
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them, with
     * the same encodings. A parcel has no field names, so any difference in order or type shifts
     * every following read. It is protected and is reached from outside only through CREATOR.
     */
    protected IncidentWithNotifications(Parcel in) {
        // Reads the presence byte first, and reads the int only when that byte is non-zero. This
        // mirrors the 0/1 marker written for a null or present id.
        this.incidentId = in.readByte() == 0 ? null : in.readInt();
        this.slogan = in.readString();
        this.customerName = in.readString();
        this.thirdParty = in.readString();
        this.incidentManagerName = in.readString();
        this.incidentManagerId = in.readString();
        this.severity = in.readString();
        this.serviceType = in.readString();
        this.status = in.readString();
        // Each date is read into a temporary long first so it can be compared with the -1
        // sentinel. A value of -1 gives null; any other value becomes a new Date of that many
        // epoch milliseconds, for example 1000 gives Date(1000).
        long tmpAlarmStartTime = in.readLong();
        this.alarmStartTime = tmpAlarmStartTime == -1 ? null : new Date(tmpAlarmStartTime);
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        this.ttNo = in.readString();
        long tmpTtStartTime = in.readLong();
        this.ttStartTime = tmpTtStartTime == -1 ? null : new Date(tmpTtStartTime);
        long tmpImInvolvementTime = in.readLong();
        this.imInvolvementTime = tmpImInvolvementTime == -1 ? null : new Date(tmpImInvolvementTime);
        long tmpExpectedResolutionTime = in.readLong();
        this.expectedResolutionTime = tmpExpectedResolutionTime == -1 ? null : new Date(tmpExpectedResolutionTime);
        this.slaType = in.readString();
        this.affectedServices = in.readString();
        this.affectedCustomers = in.readString();
        this.affectedNodes = in.readString();
        this.details = in.readString();
        this.timeline = in.readString();
        this.handoverNotes = in.readString();
        this.executiveSummary = in.readString();
        // Any non-zero byte is taken as true, so a byte written as 1 comes back true and 0 comes
        // back false.
        this.emergency = in.readByte() != 0;
        this.businessContinuityPlan = in.readByte() != 0;
        // Read between the boolean pairs, matching the write order in writeToParcel.
        this.businessContinuityPlanMeasures = in.readString();
        this.security = in.readByte() != 0;
        this.serviceAffecting = in.readByte() != 0;
        long tmpNextNotificationTime = in.readLong();
        this.nextNotificationTime = tmpNextNotificationTime == -1 ? null : new Date(tmpNextNotificationTime);
        long tmpNextNotificationSaveDate = in.readLong();
        this.nextNotificationSaveDate = tmpNextNotificationSaveDate == -1 ? null : new Date(tmpNextNotificationSaveDate);
        this.alternateStatus = in.readString();
        long tmpEstimatedTimeToTravel = in.readLong();
        this.estimatedTimeToTravel = tmpEstimatedTimeToTravel == -1 ? null : new Date(tmpEstimatedTimeToTravel);
        long tmpEstimatedTimeToRestore = in.readLong();
        this.estimatedTimeToRestore = tmpEstimatedTimeToRestore == -1 ? null : new Date(tmpEstimatedTimeToRestore);
        // The five trailing strings are read consecutively, then one final long, mirroring the
        // tail of writeToParcel.
        this.distributionList = in.readString();
        this.slaExceededReason = in.readString();
        this.timezone = in.readString();
        this.statusReason = in.readString();
        this.notifications = in.readString();
        long tmpLastUpdateTime = in.readLong();
        // The final read turns the sentinel back into null. After this call the parcel position
        // sits just past this object's data, where any following parcel content begins.
        this.lastUpdateTime = tmpLastUpdateTime == -1 ? null : new Date(tmpLastUpdateTime);
    }
}
