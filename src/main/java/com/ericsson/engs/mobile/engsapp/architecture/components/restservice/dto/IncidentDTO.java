/*
 * Holds one incident record as plain mutable properties with no logic between them: identity,
 * people, severity and status text, a set of timestamps, free-text narrative fields and four
 * yes/no flags. Jackson binds JSON to it through the setters and skips unknown keys. It is
 * Serializable, so instances can also be written with Java serialization. No field is validated or
 * cross-checked: endTime is not compared with startTime, and timezone is stored as text without
 * being applied to any Date.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Extra keys in a JSON payload are ignored instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IncidentDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized streams readable after compatible field
     * additions. Changing it makes Java deserialization of those streams fail with a class
     * mismatch.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed so an absent id stays null rather than defaulting to 0, letting callers tell a missing
     * id from a real 0.
     */
    private Integer id;
    private String slogan;
    private String customerName;
    private String thirdParty;
    private String incidentManagerName;
    private String incidentManagerId;
    private String severity;
    private String serviceType;
    private String status;
    /**
     * Each Date field holds whatever Jackson parses. With default settings a Date accepts epoch
     * milliseconds or an ISO-8601 style string, and a key absent from the JSON leaves the field
     * null.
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
     * Primitive booleans default to false, so a payload that omits emergency,
     * businessContinuityPlan, security or serviceAffecting reads as false and cannot be told apart
     * from an explicit false.
     */
    private boolean emergency;
    private boolean businessContinuityPlan;
    private String businessContinuityPlanMeasures;
    private boolean security;
    private boolean serviceAffecting;
    private Date nextNotificationTime;
    private Date nextNotificationSaveDate;
    private String alternateStatus;
    /**
     * estimatedTimeToTravel and estimatedTimeToRestore are Date values, so they hold points in
     * time rather than lengths of time.
     */
    private Date estimatedTimeToTravel;
    private Date estimatedTimeToRestore;
    /**
     * Each of distributionList, affectedServices, affectedCustomers and affectedNodes is stored as
     * one String; nothing here splits or checks its contents.
     */
    private String distributionList;
    private String slaExceededReason;
    /**
     * Kept as plain text; no code in this class reads it, so the Date fields are never shifted by
     * it.
     */
    private String timezone;

    public Integer getId() {
        return id;
    }

    /**
     * Accepts null, which clears the id again.
     */
    public void setId(Integer id) {
        this.id = id;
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
     * Returns the stored Date itself, not a copy, so changing it through the returned reference
     * also changes this incident. The same holds for every Date getter and setter in this class.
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

    /**
     * The is prefix on boolean getters makes Jackson name these properties emergency,
     * businessContinuityPlan, security and serviceAffecting, without the prefix.
     */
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

    /**
     * Independent of nextNotificationSaveDate; setting one never updates the other.
     */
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
     * Lists every instance field by reflection in short-prefix form, such as
     * IncidentDTO[id=5,slogan=...]. The static serialVersionUID is left out, and null fields print
     * as <null>.
     */
    @Override
    public String toString() {

        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
