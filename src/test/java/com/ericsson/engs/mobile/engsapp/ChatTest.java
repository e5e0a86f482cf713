/*
 * Runs the Site Access chat screen and the chat rooms list under Robolectric. Each test starts
 * from a new process and server with an empty document store. Messages and rooms are written
 * straight into the "erichat" and "chatroom" collections, and each screen is expected to show
 * them. Screens are opened through open, so close can end them, and the lists are read back from
 * their laid-out RecyclerView rows. The h2000dp qualifier gives a tall screen, so every row is
 * laid out, which card and shown rely on.
 */
package com.ericsson.engs.mobile.engsapp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaChatRoomActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaEriChatActivity;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.service.EnssFirebaseMessagingService;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Site Access chat of a request, and the chat rooms list; Firestore and Auth are the in-memory stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChatTest {

    /**
     * Controllers of the screens opened through open, in opening order; close ends each one, and a
     * test may pause, restart or remove an entry itself.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private StandInServer server;

    /**
     * Runs before each test: AppRunner.newProcess must come first, so the app's singletons and
     * databases are reset before the server and store are set up.
     */
    @Before
    public void newProcess() throws Exception {
        AppRunner.newProcess();
        server = AppRunner.startServer();
        // A new process starts with an empty document store, as the stand-in keeps one per process.
        ((Map<?, ?>) ReflectionHelpers.getField(FirebaseFirestore.getInstance(), "collections")).clear();
    }

    @After
    public void close() {
        // Ends the screens, so that their refresh timers stop fetching in later tests.
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void chatListsTheRequestsMessagesNewestFirstOwnApartFromOthersAndSends() throws Exception {
        // Written earlier about request 201 (NW0001, customer 1): by the operations centre, and by this user on another phone.
        addMessage("noc.agent", "NOC Agent", "Gate code is 4711", "1765000000000");
        addMessage("sa.user", "Sam Access", "Arriving in ten minutes", "1765000100000");
        // login returns the screen the app opens after sign-in; opening it through open keeps its
        // controller in screens.
        Activity sa = open(AppRunner.login("sa.user"));
        RecyclerView requests = sa.findViewById(R.id.rv_sa_frag_tab_active_sa_wfm_sa);
        // The request cards come from a background fetch, so the test waits up to 20 seconds for
        // the NW0001 card to be laid out.
        AppRunner.settle(() -> card(requests, "NW0001") != null, 20);

        card(requests, "NW0001").findViewById(R.id.btn_sa_rv_item_active_chat).performClick();
        Activity chat = open(AppRunner.nextStartedActivity(5));
        RecyclerView messages = chat.findViewById(R.id.rv_erichats);
        // Waits for both seeded messages to be laid out, not only for an adapter, because the rows
        // arrive through the store's listener after the screen opens.
        AppRunner.settle(() -> messages.getAdapter() != null && messages.getChildCount() == 2, 10);

        assertEquals(SaEriChatActivity.class, chat.getClass());
        // Only the user and clientId of the first token the server issued are compared; Map.of
        // rejects null, so a missing key fails with NullPointerException instead of a plain
        // mismatch.
        assertEquals(Map.of("user", "sa.user", "clientId", "1"), Map.of("user", server.getChatTokens().get(0).get("user"),
                "clientId", server.getChatTokens().get(0).get("clientId")));
        // Newest first: 1765000100000 is larger than 1765000000000, so "Arriving in ten minutes"
        // comes first; it is own because its sender matches the signed-in user.
        assertEquals(List.of("own: Arriving in ten minutes", "others: Gate code is 4711"), shown(messages));

        chat.findViewById(R.id.send_message).performClick();
        // An empty field only raises the toast, so the list still holds two rows.
        assertEquals("The message is empty", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.message_text)).setText("On site now");
        chat.findViewById(R.id.send_message).performClick();
        // Sending adds the message to the store, and the listener adds the third row.
        AppRunner.settle(() -> messages.getChildCount() == 3, 5);

        // The sent message has the newest date, so it goes to the top and is laid out as own.
        assertEquals(List.of("own: On site now", "own: Arriving in ten minutes", "others: Gate code is 4711"), shown(messages));
    }

    @Test
    public void chatRoomsListTheRoomsThatOpeningAChatCreated() throws Exception {
        Intent dashboard = AppRunner.login("both.user");
        // The messaging service is built and called directly, as a push arriving through the
        // platform would be.
        EnssFirebaseMessagingService messaging = Robolectric.buildService(EnssFirebaseMessagingService.class).create().get();
        messaging.onMessageReceived(new RemoteMessage(Map.of("messageType", "SiteAccessChatNotification", "body", "Gate code?",
                "site", "NW0777", "siteAccessCustomerId", "47", "siteAccessRequestDetailsId", "777", "ticket", "PR-777"),
                "engs", System.currentTimeMillis(), null));
        NotificationManager manager = (NotificationManager) AppRunner.application().getSystemService(Context.NOTIFICATION_SERVICE);
        // The push shown by the handler above is the first notification and holds the chat's
        // intent.
        Notification push = shadowOf(manager).getAllNotifications().get(0);

        // The chat is opened from the push twice.
        for (int i = 0; i < 2; i++) {
            // The saved intent is opened again each time, so both openings ask for the same
            // request's room.
            Activity chat = open(shadowOf(push.contentIntent).getSavedIntent());
            RecyclerView messages = chat.findViewById(R.id.rv_erichats);
            AppRunner.settle(() -> messages.getAdapter() != null, 10);
        }
        Activity home = open(dashboard);
        home.findViewById(R.id.btn___dashboard_menu_sa_chats).performClick();
        // The chats button starts the rooms screen, which nextStartedActivity picks up.
        Activity rooms = open(AppRunner.nextStartedActivity(5));
        RecyclerView list = rooms.findViewById(R.id.chatrooms);
        AppRunner.settle(() -> list.getChildCount() > 0, 10);

        assertEquals(SaChatRoomActivity.class, rooms.getClass());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        // A single name shows that opening the same chat twice made one room; it joins the push's
        // request id, customer id, site and ticket with "//", giving 777//47//NW0777//PR-777.
        assertEquals(List.of("777//47//NW0777//PR-777"), names);
    }

    @Test
    public void aRefusedChatTokenIsReportedAndTheChatScreensStayOpen() throws Exception {
        // sa.user is no user of customer 47, so the server gives no chat token for it.
        AppRunner.login("sa.user");
        // The rooms screen asks for a token without any push, so the refusal shows up at once.
        Activity rooms = open(new Intent(AppRunner.application(), SaChatRoomActivity.class));
        assertTrue(AppRunner.settle(() -> "Authentication failed.".equals(ShadowToast.getTextOfLatestToast()), 10));
        // Clears the first toast so the next wait sees only the chat screen's own report.
        ShadowToast.reset();
        Activity chat = open(new Intent(AppRunner.application(), SaEriChatActivity.class)
                .putExtra(SaEriChatActivity.CHAT_CLIENT_ID, "47").putExtra(SaEriChatActivity.CHAT_SARD_ID, "777"));
        assertTrue(AppRunner.settle(() -> "Authentication failed.".equals(ShadowToast.getTextOfLatestToast()), 10));
        // A refused token must not close either screen.
        assertFalse(rooms.isFinishing() || chat.isFinishing());
    }

    @Test
    public void theScreensStopListeningWhenLeftAndTheRoomsListenAgainWhenShownAgain() throws Exception {
        AppRunner.login("both.user");
        Activity rooms = open(new Intent(AppRunner.application(), SaChatRoomActivity.class));
        // login does not go through open, so index 0 is the rooms screen's controller.
        ActivityController<? extends Activity> roomsScreen = screens.get(0);
        RecyclerView list = rooms.findViewById(R.id.chatrooms);
        assertTrue(AppRunner.settle(() -> list.getAdapter() != null, 10));
        Activity chat = open(new Intent(AppRunner.application(), SaEriChatActivity.class)
                .putExtra(SaEriChatActivity.CHAT_CLIENT_ID, "47").putExtra(SaEriChatActivity.CHAT_SARD_ID, "778"));
        RecyclerView messages = chat.findViewById(R.id.rv_erichats);
        // Opening the chat for request 778 is expected to create its room, so the rooms list
        // reaches one entry.
        assertTrue(AppRunner.settle(() -> messages.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10));

        // The rooms screen is only paused and stopped, so it can be shown again; the chat screen
        // at index 1 is destroyed and taken out of screens, so close does not end it a second
        // time.
        roomsScreen.pause().stop();
        screens.remove(1).pause().stop().destroy();
        RecyclerView.Adapter<?> roomsShown = list.getAdapter();
        RecyclerView.Adapter<?> messagesShown = messages.getAdapter();
        // These writes happen while neither screen should be listening: a new room 779, and a
        // message for the chat left open on 778.
        FirebaseFirestore.getInstance().collection("chatroom").add(Map.of("clientId", "47", "sarId", "779"));
        FirebaseFirestore.getInstance().collection("erichat").add(Map.of("sarId", "778", "clientId", "47", "sender", "noc.agent",
                "senderName", "NOC Agent", "message", "Still there?", "date", "1765000200000"));
        // Same adapter objects mean no listener replaced either list while the screens were
        // stopped.
        assertSame(roomsShown, list.getAdapter());
        assertSame(messagesShown, messages.getAdapter());

        // Showing the rooms again should pick up room 779 as well, giving two entries: 778 and
        // 779.
        roomsScreen.restart().resume();
        assertTrue(AppRunner.settle(() -> list.getAdapter().getItemCount() == 2, 10));
    }

    @Test
    public void aChatNotificationTappedAfterLogOutOpensTheLoginScreen() throws Exception {
        AppRunner.login("both.user");
        Robolectric.buildService(EnssFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(Map.of(
                "messageType", "SiteAccessChatNotification", "body", "Gate code?", "site", "NW0777", "siteAccessCustomerId", "47",
                "siteAccessRequestDetailsId", "777", "ticket", "PR-777"), "engs", System.currentTimeMillis(), null));
        NotificationManager manager = (NotificationManager) AppRunner.application().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification push = shadowOf(manager).getAllNotifications().get(0);
        // Logs out after the push has been posted, so its intent was built while a session
        // existed.
        SessionFacadeImpl.getInstance().logoutUser();

        open(shadowOf(push.contentIntent).getSavedIntent());
        // Without a session, the chat screen hands over to the login screen.
        assertEquals(LoginActivity.class.getName(), AppRunner.nextStartedActivity(5).getComponent().getClassName());
    }

    /**
     * Builds the activity the intent names and runs it through its whole start, keeping its
     * controller for close.
     */
    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        screens.add(Robolectric.buildActivity(screen, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    /**
     * Request 201 of customer 1 is the one behind the NW0001 card, so these messages belong to its
     * chat.
     */
    private static void addMessage(String sender, String senderName, String message, String date) {
        FirebaseFirestore.getInstance().collection("erichat").add(Map.of("sarId", "201", "clientId", "1", "sender", sender,
                "senderName", senderName, "message", message, "date", date));
    }

    /**
     * Looks only at the rows laid out now and returns null when no card shows the site, which lets
     * settle poll with it.
     */
    private static View card(RecyclerView requests, String site) {
        for (int i = 0; i < requests.getChildCount(); i++) {
            View card = requests.getChildAt(i);
            if (site.equals(((TextView) card.findViewById(R.id.tv_sa_rv_item_active_site_id)).getText().toString())) {
                return card;
            }
        }
        return null;
    }

    /** Each message, newest first (the list shows it lowest): own ones are laid out at the end, others' at the start. */
    private static List<String> shown(RecyclerView messages) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < messages.getAdapter().getItemCount(); i++) {
            // Relies on each row being laid out; without that, findViewHolderForAdapterPosition
            // gives null here.
            View row = messages.findViewHolderForAdapterPosition(i).itemView;
            // Compares only the horizontal bits, so END matches whether or not vertical gravity is
            // set on the row.
            boolean own = (((LinearLayout) row).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == (Gravity.END & Gravity.HORIZONTAL_GRAVITY_MASK);
            rows.add((own ? "own: " : "others: ") + ((TextView) row.findViewById(R.id.chat_message)).getText());
        }
        return rows;
    }
}
