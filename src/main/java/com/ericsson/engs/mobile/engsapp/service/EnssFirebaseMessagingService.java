/*
 * Receives Firebase Cloud Messaging callbacks for the app. When a new token arrives, it fetches
 * the current instance-ID token, stores it in shared preferences and, if a user is logged in,
 * registers it with the server through the user REST facade. Incoming messages are dropped unless
 * a session is logged in. Otherwise the uuid, title, body and type are read from the data map, and
 * the parsed type picks a switch branch. That branch may store the message in the local
 * notification DB, and it shows a notification through the shared status bar facade. Exceptions
 * thrown while handling a message are caught, logged and reported to the server through the logger
 * REST facade.
 */
package com.ericsson.engs.mobile.engsapp.service;

import android.util.Log;

import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaEriChatActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;
import com.ericsson.engs.mobile.engsapp.dao.api.AppNotificationDao;
import com.ericsson.engs.mobile.engsapp.dao.impl.AppNotificationDaoImpl;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.SessionFacade;
import com.ericsson.engs.mobile.engsapp.facade.api.StatusBarNotificationFacade;
import com.ericsson.engs.mobile.engsapp.facade.impl.LoggerRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.StatusBarNotificationFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.UserRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.AppNotificationTypeEnum;
import com.ericsson.engs.mobile.engsapp.util.DebugInformationUtils;
import com.ericsson.engs.mobile.engsapp.util.IntentKeyEnum;
import com.ericsson.engs.mobile.engsapp.util.PermissionEnum;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FirebaseMessagingService implementation.
 */
public class EnssFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Tag for the android.util.Log debug output; the SLF4J LOGGER below carries the info and
     * warning records.
     */
    private static final String LOG_TAG = "#### FMS";

    private static final Logger LOGGER = LoggerFactory.getLogger(EnssFirebaseMessagingService.class);

    /**
     * Status bar facade taken from its shared instance in the constructor and used by the
     * onMessageReceived branches to show notifications.
     */
    private StatusBarNotificationFacade statusBarNotificationFacade;

    public EnssFirebaseMessagingService() {
        this.statusBarNotificationFacade = StatusBarNotificationFacadeImpl.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(LOG_TAG, "onCreate()");

    }

    /**
     * Called when a new token for the default Firebase project is generated.
     *
     * @param firebaseToken The token used for sending messages to this application instance.
     */
    @Override
    public void onNewToken(String firebaseToken) {
        // The listener below does not use this parameter; it reads the token from the completed
        // instance-ID task, then stores and sends that value.
        super.onNewToken(firebaseToken);
        Log.d(LOG_TAG, "onNewToken()");

        // getInstanceId() is asynchronous, so onComplete runs only once the task finishes, and the
        // storing and sending happen there rather than in onNewToken itself.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // On failure the exception is only logged and the listener returns, so neither the
                // preferences nor the server are updated.
                if (!task.isSuccessful()) {
                    Log.d(LOG_TAG, "getInstanceId failed", task.getException());
                    return;
                }

                // Get the new Instance ID token from the task
                String token = task.getResult().getToken();

                // Save the token in the shared preferences
                SharedPrefs.saveObjectToSharedPreferences(getApplicationContext(),
                        "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs",
                        "firebaseToken",
                        token);

                // sending the Firebase token to the server in case we are logged in
                SessionFacade sessionFacade = SessionFacadeImpl.getInstance();

                // With no logged-in session the token is only stored in preferences and is not
                // sent to the server from here.
                if (sessionFacade.isLoggedIn()) {
                    sendRegistrationTokenToServer(token);
                }
            }
        });

    }

    /**
     * Registers the given Firebase token on the server for the currently logged in user.
     *
     * @param token the Firebase token
     */
    public void sendRegistrationTokenToServer(String token) {

        // Reads the current session content for both the log lines and the setToken call;
        // onNewToken calls this method only after isLoggedIn returns true.
        ImmutableSessionContent immutableSessionContent = SessionFacadeImpl.getInstance().getImmutableSessionContent();

        if (LOGGER.isInfoEnabled()) {
            LOGGER.info("Sending the Firebase token: {} for registration of the username: {}",
                    token,
                    immutableSessionContent.getUsername());
        }

        try {

            // The session content tells the facade which user the token belongs to, and the flag
            // is passed as true. Any exception is caught below and only logged, so a failed
            // registration never reaches the caller.
            UserRestFacadeImpl.getInstance().setToken(token, true, immutableSessionContent);

        } catch (Exception e) {

            if (LOGGER.isWarnEnabled()) {

                LOGGER.warn("Exception thrown while sending the Firebase token: {} " +
                                "for registration of the username: {}",
                        token,
                        immutableSessionContent.getUsername(),
                        e);

            }

        }

    }

    /**
     * Called for each incoming message. Every field is read from the data map, except the time,
     * which comes from the message's sent time.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // discard the messages if we are not logged in
        SessionFacade sessionFacade = SessionFacadeImpl.getInstance();

        // A message arriving with no logged-in session is dropped without being stored or shown.
        if (!sessionFacade.isLoggedIn()) {
            return;
        }

        try {

            if (LOGGER.isInfoEnabled()) {

                // The notification part may be absent, for example in data-only messages, so its
                // title and body are logged as null instead of being dereferenced.
                LOGGER.info("Processing a Firebase message from: {}, title: {}, body: {}, data: {}",
                        remoteMessage.getFrom(),
                        remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getTitle(),
                        remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody(),
                        remoteMessage.getData());

            }

            if (LOGGER.isDebugEnabled()) {

                // Each data entry is logged on its own line, but only when debug logging is
                // enabled.
                for (String key : remoteMessage.getData().keySet()) {

                    LOGGER.debug("RemoteMessage key: {}, value: {}",
                            key,
                            remoteMessage.getData().get(key));

                }

            }

            // Get a DB access object
            AppNotificationDao appNotificationDao = AppNotificationDaoImpl.getInstance(getApplicationContext());

            // get params from the message
            String username = sessionFacade.getImmutableSessionContent().getUsername();
            // Any of these keys may be missing from the data map. The lookups then yield null, and
            // those nulls are passed on to the DB and facade calls.
            String notificationUuid = remoteMessage.getData().get(IntentKeyEnum.MESSAGE_UUID_KEY.getValue());
            String title = remoteMessage.getData().get(IntentKeyEnum.MESSAGE_TITLE_KEY.getValue());
            String body = remoteMessage.getData().get(IntentKeyEnum.MESSAGE_BODY_KEY.getValue());
            // getSentTime() returns milliseconds since the epoch, which is the unit the Date(long)
            // constructor expects.
            Date notificationDateTime = new Date(remoteMessage.getSentTime());
            String notificationTypeString = remoteMessage.getData().get(IntentKeyEnum.MESSAGE_TYPE_KEY.getValue());

            // parse the message type
            AppNotificationTypeEnum notificationType = AppNotificationTypeEnum.fromString(notificationTypeString);

            // handle an unknown/null type
            if (notificationType == null) {
                // The fallback keeps null out of the switch below, where switching on a null enum
                // would throw a NullPointerException.
                notificationType = AppNotificationTypeEnum.UNCATEGORIZED;
            }

            // take action based on the message type
            switch (notificationType) {

                // A news message is stored and shown only if its permission value maps to no
                // PermissionEnum (getEnum returns null) or the session holds that permission.
                case NEWS_NOTIFICATION:

                    Log.d(LOG_TAG, "NEWS_NOTIFICATION");

                    {
                        // check if we need to send this message to the current user
                        // (based on the user's permission)
                        String permissionString = remoteMessage.getData().get(IntentKeyEnum.NEWS_NOTIFICATION_HAS_PERMISSION.getValue());
                        PermissionEnum permissionEnum = PermissionEnum.getEnum(permissionString);

                        // check if the message doesn't require a certain permission or if it's relevant to me
                        if (permissionEnum == null || sessionFacade.hasAnyPermission(permissionEnum)) {

                            // add the message to the local DB
                            appNotificationDao.insertNewsNotification(username,
                                    notificationUuid,
                                    notificationDateTime,
                                    title,
                                    body);

                            // show a status bar notification
                            statusBarNotificationFacade.showNewsStatusBarNotification(getApplicationContext(), title, body);

                        }

                    }

                    break;

                // Uses the same permission gate as the news case, but reads its own permission key
                // and stores the row through insertRequiredUpdateNotification.
                case REQUIRED_UPDATE_NOTIFICATION:

                    Log.d(LOG_TAG, "REQUIRED_UPDATE_NOTIFICATION");

                    {
                        // check if we need to send this message to the current user
                        // (based on the user's permission)
                        String permissionString = remoteMessage.getData().get(IntentKeyEnum.REQUIRED_UPDATE_NOTIFICATION_HAS_PERMISSION.getValue());
                        PermissionEnum permissionEnum = PermissionEnum.getEnum(permissionString);

                        // check if the message doesn't require a certain permission or if it's relevant to me
                        if (permissionEnum == null || sessionFacade.hasAnyPermission(permissionEnum)) {

                            // add the message to the local DB
                            appNotificationDao.insertRequiredUpdateNotification(username,
                                    notificationUuid,
                                    notificationDateTime,
                                    title,
                                    body);

                            // show a status bar notification
                            // noinspection ConstantConditions
                            statusBarNotificationFacade.showRequiredUpdateStatusBarNotification(getApplicationContext(), title, body);

                        }

                    }

                    break;

                // Incident messages are neither permission-checked nor stored in the DB; they only
                // raise a status bar notification.
                case INCIDENT_NOTIFICATION:

                    Log.d(LOG_TAG, "INCIDENT_NOTIFICATION");

                    {

                        // show a status bar notification
                        statusBarNotificationFacade.showIncidentUpdatesStatusBarNotification(getApplicationContext(), title, body);

                    }

                    break;

                // Only the title is handed to the site access request notification, and nothing is
                // stored locally.
                case SITE_ACCESS_REQUEST_NOTIFICATION:

                    Log.d(LOG_TAG, "SITE_ACCESS_REQUEST_NOTIFICATION");

                    {
                        // show a notification for site access request
                        statusBarNotificationFacade.showSiteAccessRequestStatusBarNotification(getApplicationContext(),
                                title);
                    }

                    break;

                // Only the body is handed to the check-out reminder, and nothing is stored
                // locally.
                case SITE_CHECK_OUT_REMINDER_NOTIFICATION:

                    Log.d(LOG_TAG, "SITE_CHECK_OUT_REMINDER_NOTIFICATION");

                    {
                        // show a reminder to check out of the site
                        statusBarNotificationFacade.showSiteCheckOutReminderStatusBarNotification(getApplicationContext(),
                                body);
                    }

                    break;

                // Also reached for messages whose type string did not parse, through the fallback
                // above.
                case UNCATEGORIZED:

                    Log.d(LOG_TAG, "UNCATEGORIZED");

                    // show a status bar notification
                    statusBarNotificationFacade.showUncategorizedStatusBarNotification(getApplicationContext(), title, body);

                    break;

                case SITE_ACCESS_CHAT_NOTIFICATION:

                    Log.d(LOG_TAG, "SITE_ACCESS_CHAT_NOTIFICATION");

                    {
                        // Site, customer, report and ticket ids come from the data map and go only
                        // to the chat notification; none of them are stored locally.
                        String siteId = remoteMessage.getData().get(IntentKeyEnum.SITE_ACCESS_REQUEST_SITE.getValue());
                        String customerId = remoteMessage.getData().get(IntentKeyEnum.SITE_REQUEST_CUSTOMER_ID.getValue());
                        String reportId = remoteMessage.getData().get(IntentKeyEnum.SITE_REQUEST_DETAILS_ID.getValue());
                        String ticket = remoteMessage.getData().get(IntentKeyEnum.SITE_ACCESS_REQUEST_TICKET.getValue());
                        // show a chat notification in the notification bar only if the ERI chat activity is not visible
                        if (!SaEriChatActivity.ERI_CHAT_ACTIVITY_VISIBLE) {
                            statusBarNotificationFacade.showChatStatusBarNotification(
                                    getApplicationContext(),
                                    body,
                                    siteId,
                                    customerId,
                                    reportId,
                                    ticket);
                        }
                    }

                    break;

            }

        } catch (Exception e) {

            // Local logging depends on the warn level being enabled, but the server report below
            // is sent in every case. The title and body are re-read from the data map here, unlike
            // the info line above, which reads the notification part.
            if (LOGGER.isWarnEnabled()) {

                LOGGER.warn("Exception thrown while processing a Firebase message from: {}, title: {}, body: {}, data: {}",
                        remoteMessage.getFrom(),
                        remoteMessage.getData().get(IntentKeyEnum.MESSAGE_TITLE_KEY.getValue()),
                        remoteMessage.getData().get(IntentKeyEnum.MESSAGE_BODY_KEY.getValue()),
                        remoteMessage.getData(),
                        e);

                // Each data entry is written as its own warning, so the full payload of the failed
                // message ends up in the log.
                for (String key : remoteMessage.getData().keySet()) {

                    LOGGER.warn("RemoteMessage key: {}, value: {}",
                            key,
                            remoteMessage.getData().get(key));

                }

            }

            // report the error to the server
            LoggerRestFacadeImpl.getInstance().warn(
                    "Exception thrown while processing a Firebase message from: " +
                            remoteMessage.getFrom() +
                            ", title: " +
                            remoteMessage.getData().get(IntentKeyEnum.MESSAGE_TITLE_KEY.getValue()) +
                            ", body: " +
                            remoteMessage.getData().get(IntentKeyEnum.MESSAGE_BODY_KEY.getValue()) +
                            ", data: " +
                            remoteMessage.getData() +
                            ", details:\n" +
                            DebugInformationUtils.getDebugInformation(e),
                    sessionFacade.getImmutableSessionContent());

        }

    }

}
