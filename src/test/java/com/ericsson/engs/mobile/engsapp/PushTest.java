/*
 * Feeds push messages straight into EnssFirebaseMessagingService.onMessageReceived. Results are
 * checked through the shadow NotificationManager, the app's SQLite database, and the logs and
 * tokens that the StandInServer recorded. deliver builds each RemoteMessage from alternating keys
 * and values. opens finds a posted notification by its title and returns the activity that its
 * content intent starts. The service is built in setUp after the new process and the server. The
 * tests show that messages lead to notifications or logs only after a user has logged in.
 */
package com.ericsson.engs.mobile.engsapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaEriChatActivity;
import com.ericsson.engs.mobile.engsapp.service.EnssFirebaseMessagingService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StandInServer server;
    private EnssFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        server = AppRunner.startServer();
        // create() runs the service's onCreate before any message is handed to it.
        service = Robolectric.buildService(EnssFirebaseMessagingService.class).create().get();
    }

    @Test
    public void eachKindOfMessageGivesItsNotification() throws Exception {
        AppRunner.login("both.user");
        // Five kinds of message: incident, chat, one without a messageType, and news and update
        // messages that each carry a uuid.
        deliver("messageType", "IncidentNotification", "title", "TT-1 update", "body", "Field team on site");
        deliver("messageType", "SiteAccessChatNotification", "body", "Gate code?", "site", "NW0001",
                "siteAccessCustomerId", "1", "siteAccessRequestDetailsId", "201", "ticket", "CR-7001");
        deliver("title", "Hello", "body", "Plain message");
        deliver("messageType", "NewsNotification", "uuid", "n-1", "title", "News", "body", "New release out");
        deliver("messageType", "RequiredUpdateNotification", "uuid", "u-1", "title", "Update", "body", "Please update");

        assertEquals(EntActivity.class.getName(), opens("TT-1 update"));
        // A chat notification's title is built from its site.
        assertEquals(SaEriChatActivity.class.getName(), opens("Site Access Chat (site: NW0001)"));
        assertEquals(DashboardActivity.class.getName(), opens("Hello"));
        assertEquals(DashboardActivity.class.getName(), opens("News"));
        assertEquals(DashboardActivity.class.getName(), opens("Update"));
        // The app's database file is opened directly; flags 0 opens it read-write. Rows are sorted
        // by uuid, so n-1 (news) comes before u-1 (update).
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(AppRunner.application().getDatabasePath("enss_app_db").getPath(), null, 0);
             Cursor rows = db.rawQuery("SELECT app_notification_type, app_notification_username, app_notification_title"
                     + " FROM app_notifications ORDER BY app_notification_uuid", null)) {
            assertTrue(rows.moveToNext());
            // Each row keeps the type, the upper-cased user and the title.
            assertEquals("NewsNotification BOTH.USER News", rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2));
            assertTrue(rows.moveToNext());
            assertEquals("RequiredUpdateNotification BOTH.USER Update", rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2));
        }
    }

    @Test
    public void eachChatNotificationOpensItsOwnChat() throws Exception {
        AppRunner.login("both.user");
        deliver("messageType", "SiteAccessChatNotification", "body", "Gate code?", "site", "FJ102",
                "siteAccessCustomerId", "31", "siteAccessRequestDetailsId", "7302", "ticket", "CR-5521");
        deliver("messageType", "SiteAccessChatNotification", "body", "On my way", "site", "BS220",
                "siteAccessCustomerId", "32", "siteAccessRequestDetailsId", "7404", "ticket", "PR-9001");

        NotificationManager manager = (NotificationManager) AppRunner.application().getSystemService(Context.NOTIFICATION_SERVICE);
        for (String[] chat : new String[][]{{"7302", "FJ102", "31", "CR-5521"}, {"7404", "BS220", "32", "PR-9001"}}) {
            // Each chat notification is posted under its request-details id parsed as an int, so
            // the two chats do not replace each other.
            Notification notification = shadowOf(manager).getNotification(Integer.parseInt(chat[0]));
            assertEquals("Site Access Chat (site: " + chat[1] + ")", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
            Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(SaEriChatActivity.class.getName(), tapped.getComponent().getClassName());
            // The extras carry the request-details id, site, customer id and ticket, in the order
            // of each array above.
            assertEquals(List.of(chat), List.of(tapped.getStringExtra("CHAT_SARD_ID"), tapped.getStringExtra("CHAT_SITE_ID"),
                    tapped.getStringExtra("CHAT_CLIENT_ID"), tapped.getStringExtra("CHAT_TT_ID")));
        }
    }

    @Test
    public void aCheckOutReminderIsShownOnlyWhileLoggedIn() throws Exception {
        // Before login, the reminder posts nothing.
        deliver("messageType", "SiteCheckOutReminderNotification", "body", "Check out of FJ102");
        assertEquals(0, notifications().size());

        AppRunner.login("both.user");
        deliver("messageType", "SiteCheckOutReminderNotification", "body", "Check out of FJ102");
        // After login, the reminder is titled "Site Access" and opens SaActivity.
        assertEquals(SaActivity.class.getName(), opens("Site Access"));
        assertTrue(notifications().stream().anyMatch(notification -> "Site Access".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
                && "Check out of FJ102".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }

    @Test
    public void aMessageThatFailsIsLoggedToTheServer() throws Exception {
        AppRunner.login("both.user");
        // A news message without a uuid fails. The failure is sent to the server as a single warn
        // log that names its title.
        deliver("messageType", "NewsNotification", "title", "News without an id", "body", "x");
        assertEquals(List.of("warn"), server.getLogs().stream().map(log -> log.get("level")).toList());
        assertTrue(server.getLogs().get(0).get("message").contains("News without an id"));
    }

    @Test
    public void messagesWhileLoggedOutAreDropped() throws Exception {
        // While logged out, neither message gives a notification, and the failing one sends no
        // log.
        deliver("messageType", "IncidentNotification", "title", "TT-1 update", "body", "Field team on site");
        deliver("messageType", "NewsNotification", "title", "News without an id", "body", "x");
        assertEquals(0, notifications().size());
        assertEquals(0, server.getLogs().size());
    }

    @Test
    public void aNewTokenWhileLoggedInIsUploaded() throws Exception {
        AppRunner.login("both.user");
        // Deleting the instance id makes the next getToken return a new token, which is handed to
        // onNewToken as the library would.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String token = FirebaseInstanceId.getInstance().getToken();

        service.onNewToken(token);

        // Lets the upload run before the checks.
        AppRunner.settle(() -> false, 0);
        // Index 1 follows the record sent at login.
        assertEquals(Map.of("user", "both.user", "registrationToken", token, "receivesMessages", "true"), server.getTokens().get(1));
        // The token is stored JSON-quoted.
        assertEquals("\"" + token + "\"", AppRunner.application()
                .getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", 0).getString("firebaseToken", null));
    }

    /** Hands the service a push with this data, as the messaging library does. */
    private void deliver(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Keys sit at even positions and values at odd ones; an odd argument count throws
        // ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(data, "engs", System.currentTimeMillis(), null));
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) AppRunner.application().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The screen that the notification with this title opens. */
    private static String opens(String title) {
        for (Notification notification : notifications()) {
            // String.valueOf turns a missing title into "null", so the comparison never throws.
            // The first match wins.
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                // The saved intent is the one that the notification's PendingIntent would start.
                return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
            }
        }
        throw new AssertionError("No notification titled " + title);
    }
}
