/*
 * Maps one row of the incidents table to an object that can also cross Android component
 * boundaries as a Parcel or be written with Java serialization. EntCommonDao relies on columns
 * declared here: it looks rows up by id, filters by status, sorts by start_time and limits by
 * alarm_start_time. Room fills and reads rows through the all-field constructor and the accessors.
 * For Parcel use, writeToParcel and the protected Parcel constructor share one fixed field order.
 * The nullable id travels as a presence byte plus an int, and each Date as epoch milliseconds,
 * with -1 standing for null.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@Entity(tableName = "incidents")
public class Incident implements Parcelable, Serializable {

    /**
     * The key is used as given, because autoGenerate is not set. insertIncident keeps the stored
     * row when an incident with the same id arrives again, and getIncidentById looks rows up
     * through this column.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private Integer incidentId;

    @ColumnInfo(name = "slogan")
    private String slogan;

    @ColumnInfo(name = "customer_name")
    private String customerName;

    /**
     * SQLite does not accept an unquoted identifier that starts with a digit, so a hand-written
     * query naming this column has to quote it, as in `3rd_party`.
     */
    @ColumnInfo(name = "3rd_party")
    private String thirdParty;

    @ColumnInfo(name = "im_name")
    private String incidentManagerName;

    @ColumnInfo(name = "im_id")
    private String incidentManagerId;

    @ColumnInfo(name = "severity")
    private String severity;

    @ColumnInfo(name = "service_type")
    private String serviceType;

    /**
     * The IN (:status) filters in EntCommonDao compare this exact text, so the stored value
     * decides which status lists an incident appears in.
     */
    @ColumnInfo(name = "status")
    private String status;

    /**
     * getIncidentsWithNotificationsForLastDaysList compares this column against a window counted
     * back in days from the current UTC time.
     */
    @ColumnInfo(name = "alarm_start_time")
    private Date alarmStartTime;

    /**
     * This is the sort key, newest first, for the status-based incident queries in EntCommonDao.
     */
    @ColumnInfo(name = "start_time")
    private Date startTime;

    @ColumnInfo(name = "end_time")
    private Date endTime;

    @ColumnInfo(name = "tt_no")
    private String ttNo;

    @ColumnInfo(name = "tt_start_time")
    private Date ttStartTime;

    @ColumnInfo(name = "im_involvement_time")
    private Date imInvolvementTime;

    @ColumnInfo(name = "expected_resolution_time")
    private Date expectedResolutionTime;

    @ColumnInfo(name = "sla_type")
    private String slaType;

    @ColumnInfo(name = "affected_services")
    private String affectedServices;

    @ColumnInfo(name = "affected_customers")
    private String affectedCustomers;

    @ColumnInfo(name = "affected_nodes")
    private String affectedNodes;

    @ColumnInfo(name = "details")
    private String details;

    @ColumnInfo(name = "timeline")
    private String timeline;

    @ColumnInfo(name = "handover_notes")
    private String handoverNotes;

    @ColumnInfo(name = "executive_summary")
    private String executiveSummary;

    /**
     * Room stores this flag and the other boolean columns as integers, 1 for true and 0 for false.
     */
    @ColumnInfo(name = "emergency")
    private boolean emergency;

    @ColumnInfo(name = "bcp")
    private boolean businessContinuityPlan;

    @ColumnInfo(name = "bcp_measures")
    private String businessContinuityPlanMeasures;

    @ColumnInfo(name = "security")
    private boolean security;

    @ColumnInfo(name = "service_affecting")
    private boolean serviceAffecting;

    @ColumnInfo(name = "next_notification_time")
    private Date nextNotificationTime;

    @ColumnInfo(name = "next_notification_save_date")
    private Date nextNotificationSaveDate;

    @ColumnInfo(name = "alternate_status")
    private String alternateStatus;

    @ColumnInfo(name = "estimated_time_to_travel")
    private Date estimatedTimeToTravel;

    @ColumnInfo(name = "estimated_time_to_restore")
    private Date estimatedTimeToRestore;

    @ColumnInfo(name = "distribution_list")
    private String distributionList;

    @ColumnInfo(name = "sla_exceeded_reason")
    private String slaExceededReason;

    @ColumnInfo(name = "timezone")
    private String timezone;

    /**
     * Assigns all thirty-seven columns in declaration order. The parameter names match the field
     * names, which is how Room pairs constructor arguments with columns, so a field and its
     * parameter must be renamed together.
     */
    public Incident(Integer incidentId, String slogan, String customerName, String thirdParty,
                        String incidentManagerName, String incidentManagerId, String severity,
                        String serviceType, String status, Date alarmStartTime, Date startTime,
                        Date endTime, String ttNo, Date ttStartTime, Date imInvolvementTime,
                        Date expectedResolutionTime, String slaType, String affectedServices,
                        String affectedCustomers, String affectedNodes, String details, String timeline,
                        String handoverNotes, String executiveSummary, boolean emergency,
                        boolean businessContinuityPlan, String businessContinuityPlanMeasures,
                        boolean security, boolean serviceAffecting, Date nextNotificationTime,
                        Date nextNotificationSaveDate, String alternateStatus, Date estimatedTimeToTravel, Date estimatedTimeToRestore,
                        String distributionList, String slaExceededReason, String timezone) {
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
    }

    public Integer getIncidentId() {
        return incidentId;
    }

    /**
     * The parameter is named id, but it sets incidentId, the field mapped to the id column.
     */
    public void setIncidentId(Integer id) {
        this.incidentId = id;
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
     * Returns the stored Date object itself rather than a copy, so a caller that mutates it
     * changes this Incident as well; the other Date getters behave the same way.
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

    /**
     * Prints every non-static field by reflection in the form
     * Incident[incidentId=...,slogan=...,...], so the long text fields appear in full and CREATOR
     * is skipped.
     */
    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    /**
     * Reads the exact sequence that writeToParcel produces: the id presence byte and int, then 8
     * strings, 3 date longs, 1 string, 3 date longs, 8 strings, 2 flag bytes, 1 string, 2 flag
     * bytes, 2 date longs, 1 string, 2 date longs and 3 strings. Reading one value out of turn
     * shifts every field after it.
     */
    protected Incident(Parcel in) {
        // A zero presence byte means the id was null and no int follows, so nothing more is read
        // for it.
        if (in.readByte() == 0) {
            incidentId = null;
        } else {
            incidentId = in.readInt();
        }
        // readString returns null wherever writeString was given null, so the nullable text fields
        // need no marker of their own.
        slogan = in.readString();
        customerName = in.readString();
        thirdParty = in.readString();
        incidentManagerName = in.readString();
        incidentManagerId = in.readString();
        severity = in.readString();
        serviceType = in.readString();
        status = in.readString();
        // -1 marks a null Date, and any other value is epoch milliseconds; for example, 0 comes
        // back as new Date(0), the epoch instant.
        long tmpAlarmStartTime = in.readLong();
        alarmStartTime = tmpAlarmStartTime != -1 ? new Date(tmpAlarmStartTime) : null;
        long tmpStartTime = in.readLong();
        startTime = tmpStartTime != -1 ? new Date(tmpStartTime) : null;
        long tmpEndTime = in.readLong();
        endTime = tmpEndTime != -1 ? new Date(tmpEndTime) : null;
        ttNo = in.readString();
        long tmpTtStartTime = in.readLong();
        ttStartTime = tmpTtStartTime != -1 ? new Date(tmpTtStartTime) : null;
        long tmpImInvolvementTime = in.readLong();
        imInvolvementTime = tmpImInvolvementTime != -1 ? new Date(tmpImInvolvementTime) : null;
        long tmpExpectedResolutionTime = in.readLong();
        expectedResolutionTime = tmpExpectedResolutionTime != -1 ? new Date(tmpExpectedResolutionTime) : null;
        slaType = in.readString();
        affectedServices = in.readString();
        affectedCustomers = in.readString();
        affectedNodes = in.readString();
        details = in.readString();
        timeline = in.readString();
        handoverNotes = in.readString();
        executiveSummary = in.readString();
        // Flags were written as 1 or 0, and any nonzero byte becomes true.
        emergency = in.readByte() != 0;
        businessContinuityPlan = in.readByte() != 0;
        businessContinuityPlanMeasures = in.readString();
        security = in.readByte() != 0;
        serviceAffecting = in.readByte() != 0;
        long tmpNextNotificationTime = in.readLong();
        nextNotificationTime = tmpNextNotificationTime != -1 ? new Date(tmpNextNotificationTime) : null;
        long tmpNextNotificationSaveDate = in.readLong();
        nextNotificationSaveDate = tmpNextNotificationSaveDate != -1 ? new Date(tmpNextNotificationSaveDate) : null;
        alternateStatus = in.readString();
        long tmpEstimatedTimeToTravel = in.readLong();
        estimatedTimeToTravel = tmpEstimatedTimeToTravel != -1 ? new Date(tmpEstimatedTimeToTravel) : null;
        long tmpEstimatedTimeToRestore = in.readLong();
        estimatedTimeToRestore = tmpEstimatedTimeToRestore != -1 ? new Date(tmpEstimatedTimeToRestore) : null;
        distributionList = in.readString();
        slaExceededReason = in.readString();
        timezone = in.readString();
    }

    /**
     * Writes the layout that the Parcel constructor reads back. A field added to the class must be
     * written and read at the same position in both places, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte comes before the id because writeInt cannot carry null. A null id writes 0
        // alone; for example, id 42 writes the byte 1 and then the int 42.
        if (incidentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(incidentId);
        }
        dest.writeString(slogan);
        dest.writeString(customerName);
        dest.writeString(thirdParty);
        dest.writeString(incidentManagerName);
        dest.writeString(incidentManagerId);
        dest.writeString(severity);
        dest.writeString(serviceType);
        dest.writeString(status);
        // Each Date is written as getTime() milliseconds, or as -1 when it is null, and the reader
        // turns -1 back into null.
        dest.writeLong(alarmStartTime != null ? alarmStartTime.getTime() : -1);
        dest.writeLong(startTime != null ? startTime.getTime() : -1);
        dest.writeLong( endTime != null ? endTime.getTime() : -1);
        dest.writeString(ttNo);
        dest.writeLong(ttStartTime != null ? ttStartTime.getTime() : -1);
        dest.writeLong(imInvolvementTime != null ? imInvolvementTime.getTime() : -1);
        dest.writeLong(expectedResolutionTime != null ? expectedResolutionTime.getTime() : -1);
        dest.writeString(slaType);
        dest.writeString(affectedServices);
        dest.writeString(affectedCustomers);
        dest.writeString(affectedNodes);
        dest.writeString(details);
        dest.writeString(timeline);
        dest.writeString(handoverNotes);
        dest.writeString(executiveSummary);
        // Booleans go out as single bytes, 1 or 0, matching the != 0 checks on the read side.
        dest.writeByte((byte) (emergency ? 1 : 0));
        dest.writeByte((byte) (businessContinuityPlan ? 1 : 0));
        dest.writeString(businessContinuityPlanMeasures);
        dest.writeByte((byte) (security ? 1 : 0));
        dest.writeByte((byte) (serviceAffecting ? 1 : 0));
        dest.writeLong(nextNotificationTime != null ? nextNotificationTime.getTime() : -1);
        dest.writeLong(nextNotificationSaveDate != null ? nextNotificationSaveDate.getTime() : -1);
        dest.writeString(alternateStatus);
        dest.writeLong(estimatedTimeToTravel != null ? estimatedTimeToTravel.getTime() : -1);
        dest.writeLong(estimatedTimeToRestore != null ? estimatedTimeToRestore.getTime() : -1);
        dest.writeString(distributionList);
        dest.writeString(slaExceededReason);
        dest.writeString(timezone);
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
     * Incident objects and arrays.
     */
    public static final Creator<Incident> CREATOR = new Creator<Incident>() {
        @Override
        public Incident createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which is the only place the read
            // order is defined.
            return new Incident(in);
        }

        @Override
        public Incident[] newArray(int size) {
            return new Incident[size];
        }
    };
}
