/*
 * Declares the storage contract for in-app notifications. It holds column names for the shared
 * notification fields and for each kind's extra fields, one insert method per kind, a per-user
 * delete and a per-user Cursor read. Every insert starts with username, uuid, createdOn and title,
 * then adds the fields of its own kind. The delete and the read take nothing but a username.
 */
package com.ericsson.engs.mobile.engsapp.dao.api;

import android.database.Cursor;

import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Direction;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Status;

import java.util.Date;

public interface AppNotificationDao {

    /**
     * Columns shared by the notification kinds; "_id" is the row-id column name that Android's
     * CursorAdapter expects.
     */
    String COLUMN_APP_NOTIFICATIONS_ID = "_id";
    String COLUMN_APP_NOTIFICATIONS_UUID = "app_notification_uuid";
    String COLUMN_APP_NOTIFICATIONS_USERNAME = "app_notification_username";
    String COLUMN_APP_NOTIFICATIONS_TYPE = "app_notification_type";
    String COLUMN_APP_NOTIFICATIONS_CREATED_ON = "app_notification_created_on";
    String COLUMN_APP_NOTIFICATIONS_TITLE = "app_notification_title";
    String COLUMN_APP_NOTIFICATIONS_BODY = "app_notification_body";

    /**
     * Extra columns for site access request notifications. They are declared in a different order
     * from the parameters of insertSiteAccessRequestNotification, so match them by name, not
     * position.
     */
    String COLUMN_SITE_ACCESS_REQUEST_NOTIFICATIONS_ID = "site_access_notification_id";
    String COLUMN_SITE_ACCESS_REQUEST_NOTIFICATIONS_CUSTOMER_NAME = "site_access_notification_customer_name";
    String COLUMN_SITE_ACCESS_REQUEST_NOTIFICATIONS_DIRECTION = "site_access_notification_direction";
    String COLUMN_SITE_ACCESS_REQUEST_NOTIFICATIONS_STATUS = "site_access_notification_status";
    String COLUMN_SITE_ACCESS_REQUEST_NOTIFICATIONS_SITE = "site_access_notification_site";
    String COLUMN_SITE_ACCESS_REQUEST_NOTIFICATIONS_TICKET = "site_access_notification_ticket";
    String COLUMN_SITE_ACCESS_REQUEST_NOTIFICATIONS_WORK_ORDER = "site_access_notification_work_order";
    String COLUMN_SITE_ACCESS_REQUEST_NOTIFICATIONS_ACCESS_REQUEST = "site_access_notification_access_request";
    String COLUMN_SITE_ACCESS_REQUEST_NOTIFICATIONS_DESCRIPTION = "site_access_notification_description";
    String COLUMN_SITE_ACCESS_REQUEST_NOTIFICATIONS_CONCLUSION = "site_access_notification_conclusion";

    /**
     * Check-out reminder columns: an id plus the customer name and site, the two extra values its
     * insert method takes.
     */
    String COLUMN_SITE_CHECK_OUT_REMINDER_NOTIFICATIONS_ID = "site_check_out_reminder_notification_id";
    String COLUMN_SITE_CHECK_OUT_REMINDER_NOTIFICATIONS_CUSTOMER_NAME = "site_check_out_reminder_notification_customer_name";
    String COLUMN_SITE_CHECK_OUT_REMINDER_NOTIFICATIONS_SITE = "site_check_out_reminder_notification_site";

    /**
     * Incident columns hold both a notification id and a separate incident id; the insert method
     * passes the incident id as an int.
     */
    String COLUMN_INCIDENT_NOTIFICATIONS_ID = "incident_notification_id";
    String COLUMN_INCIDENT_NOTIFICATIONS_CUSTOMER_NAME = "incident_notification_customer_name";
    String COLUMN_INCIDENT_NOTIFICATIONS_TT_NO = "incident_notification_tt_no";
    String COLUMN_INCIDENT_NOTIFICATIONS_INCIDENT_ID = "incident_notification_incident_id";

    /**
     * The username is the only filter this method can receive, so it cannot target a single
     * notification kind or a single row.
     */
    void deleteAllAppNotifications(String username);

    /**
     * Same parameters as insertRequiredUpdateNotification, so only the method called separates a
     * news notification from a required-update one at the call site.
     */
    void insertNewsNotification(String username,
                                String uuid,
                                Date createdOn,
                                String title,
                                String body);

    void insertRequiredUpdateNotification(String username,
                                                 String uuid,
                                                 Date createdOn,
                                                 String title,
                                                 String body);

    /**
     * After the shared fields come nine kind-specific values, seven of them Strings. customerName
     * comes last even though its column constant is listed second, and adjacent Strings such as
     * workOrder and ticket can be swapped without a compile error.
     */
    void insertSiteAccessRequestNotification(String username,
                                             String uuid,
                                             Date createdOn,
                                             String title,
                                             String body,
                                             String site,
                                             Direction direction,
                                             Status status,
                                             String workOrder,
                                             String ticket,
                                             String accessRequest,
                                             String description,
                                             String conclusion,
                                             String customerName);

    /**
     * Takes only the site and the customer name beyond the common fields.
     */
    void insertSiteCheckOutReminderNotification(String username,
                                                String uuid,
                                                Date createdOn,
                                                String title,
                                                String site,
                                                String customerName);

    /**
     * incidentId is an int, unlike the other ids. ttNo and customerName are adjacent Strings, so
     * swapping them compiles without complaint.
     */
    void insertIncidentNotification(String username,
                                    String uuid,
                                    Date createdOn,
                                    String title,
                                    String body,
                                    int incidentId,
                                    String ttNo,
                                    String customerName);

    /**
     * Returns a Cursor over one user's notifications; the caller owns it and must close it to
     * release its resources.
     */
    Cursor getAppNotificationCursor(String username);
}
