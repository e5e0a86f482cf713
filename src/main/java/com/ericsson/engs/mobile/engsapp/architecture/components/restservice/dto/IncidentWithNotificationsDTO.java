/*
 * Holds one incident record together with its list of notifications, as a mutable bean that
 * Jackson fills from JSON through the public setters and reads back through the getters. Each
 * instance field starts at the Java default, null for objects and false for the primitive flags,
 * and changes only through its own setter. No method here checks one field against another or
 * links them. The class can also travel through Java serialization, and toString renders the whole
 * state by reflection for logging.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

    /**
     * Any JSON property without a matching setter is skipped instead of failing the whole read, so
     * the backend can add fields without breaking this client; a misspelled key is also dropped
     * without an error, and its field stays at its default.
     */
    @JsonIgnoreProperties(ignoreUnknown=true)
    public class IncidentWithNotificationsDTO implements Serializable {

        /**
         * Fixed at 1L, so Java serialization treats older and newer shapes of this class as
         * compatible: fields added later read back at their defaults and removed ones are ignored,
         * rather than an InvalidClassException being thrown.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Boxed, so an id absent from the JSON stays null, unlike the primitive flags below, which
         * fall back to false.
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
         * The Date fields hold mutable objects, and the getters and setters pass the same instance
         * in and out without copying, so a caller that changes a returned Date changes this
         * incident too. How each Date is parsed from JSON depends on the ObjectMapper's date
         * settings.
         */
        private Date alarmStartTime;
        private Date startTime;
        private Date endTime;
        private String ttNo;
        private Date ttStartTime;
        private Date imInvolvementTime;
        private Date expectedResolutionTime;
        private String slaType;
        /**
         * These affected-items fields are plain strings, not lists; any separator inside them is
         * left to the code that produces and reads them.
         */
        private String affectedServices;
        private String affectedCustomers;
        private String affectedNodes;
        private String details;
        private String timeline;
        private String handoverNotes;
        private String executiveSummary;
        /**
         * The four boolean flags are primitives, so a flag missing from the JSON reads as false
         * and cannot be told apart from an explicit false.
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
        /**
         * Kept as text only; this class converts none of the Date fields with it.
         */
        private String timezone;
        private String statusReason;

        /**
         * Jackson binds the nested array element by element as NotificationDTO; the list is null
         * when the key is absent and empty when the array is empty. Java-serializing an instance
         * with a non-null list needs the list and its elements to be serializable.
         */
        private List<NotificationDTO> notificationDTOList;

        private Date lastUpdateTime;



        public Integer getId() {
            return id;
        }

        /**
         * Accepts null, which leaves the id unset.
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
         * Jackson derives the property name emergency from the is prefix, and the other is-getters
         * follow the same rule.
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

        /**
         * Returns the stored list itself, so additions or removals made by a caller show up in
         * this DTO.
         */
        public List<NotificationDTO> getNotificationDTOList() {
            return notificationDTOList;
        }

        /**
         * Keeps the caller's list reference instead of copying it; passing null clears the
         * notifications.
         */
        public void setNotificationDTOList(List<NotificationDTO> notificationDTOList) {
            this.notificationDTOList = notificationDTOList;
        }

        public Date getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(Date lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        /**
         * Prints the simple class name and each non-static field by reflection. This includes the
         * whole notification list through each element's toString, so the output grows with the
         * number of notifications and carries all the free-text fields.
         */
        @Override
        public String toString() {
            return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
        }
    }
