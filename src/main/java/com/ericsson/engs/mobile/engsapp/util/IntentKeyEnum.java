/*
 * Holds the string keys under which values are stored and read, each given through getValue.
 * Several constants share a value. For example, both permission constants use "hasPermission", and
 * both incident-id constants use "incidentId", so they address the same entry. The enum has no
 * lookup from a key back to a constant, so this sharing causes no ambiguity here.
 */
package com.ericsson.engs.mobile.engsapp.util;

public enum IntentKeyEnum {

    MESSAGE_TYPE_KEY("messageType"),
    MESSAGE_UUID_KEY("uuid"),
    MESSAGE_TITLE_KEY("title"),
    MESSAGE_BODY_KEY("body"),
    /**
     * Has the same key as REQUIRED_UPDATE_NOTIFICATION_HAS_PERMISSION.
     */
    NEWS_NOTIFICATION_HAS_PERMISSION("hasPermission"),
    REQUIRED_UPDATE_NOTIFICATION_HAS_PERMISSION("hasPermission"),
    LOGIN_REQUESTED_INTENT("requestedIntent"),
    /**
     * Has the same key as INCIDENT_ID_KEY.
     */
    INCIDENT_NOTIFICATION_INCIDENT_ID_KEY("incidentId"),
    INCIDENT_NOTIFICATION_INCIDENT_TT_NO_KEY("ttNo"),
    /**
     * Has the same key as SITE_ACCESS_REQUEST_CUSTOMER_NAME.
     */
    INCIDENT_NOTIFICATION_CUSTOMER_NAME_KEY("customerName"),
    SITE_ACCESS_REQUEST_SITE("site"),
    SITE_ACCESS_REQUEST_DIRECTION("direction"),
    SITE_ACCESS_REQUEST_STATUS("status"),
    SITE_ACCESS_REQUEST_WORK_ORDER("workOrder"),
    SITE_ACCESS_REQUEST_TICKET("ticket"),
    SITE_ACCESS_REQUEST_ACCESS_REQUEST("accessRequest"),
    SITE_ACCESS_REQUEST_DESCRIPTION("description"),
    SITE_ACCESS_REQUEST_CONCLUSION("conclusion"),
    SITE_ACCESS_REQUEST_CUSTOMER_NAME("customerName"),
    SITE_ACCESS_REQUEST_ESTIMATED_FINISHING_TIME("estimatedFinishingTime"),
    SITE_REQUEST_DETAILS_ID("siteAccessRequestDetailsId"),
    SITE_REQUEST_CUSTOMER_ID("siteAccessCustomerId"),
    SITE_REQUEST_CREATED_BY_USERNAME("createdByUsername"),
    INCIDENT_ID_KEY("incidentId"),
    INCIDENT_TT_NO_KEY("incidentTTNo"),
    CRASH_DETAILS_KEY("crashDetails"),
    COMPLETED_SITE_ACCESS_REQUEST("completedSiteAccessRequest");

    IntentKeyEnum(String value) {
        this.value = value;
    }

    private final String value;

    public String getValue() {
        return value;
    }

}
