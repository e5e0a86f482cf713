package com.ericsson.engs.mobile.engsapp.ent;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ericsson.engs.mobile.engsapp.AppRunner;
import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.EntRoomDb;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.EntIncidentTabFinished;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.EntIncidentTabOngoing;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.EntIncidentTabWait;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class EntActivityTest {

    private StandInServer server;
    /**
     * Set to null by tests that destroy the screen themselves, so tearDown does not destroy it a
     * second time.
     */
    private ActivityController<EntActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        // A new server per test, so data edits do not carry over.
        server = AppRunner.startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        // Lets running fetches end, so that none answers into the next test; a destroyed tab is no
        // longer visible, so its timer stops fetching.
        AppRunner.settle(AppRunner::quiet, 30);
        if (controller != null) {
            // Destroyed only after the quiet wait, so no running fetch answers into a destroyed
            // screen.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void ongoingAndWaitTabsListTheirStatusesNewestUpdateFirst() throws Exception {
        // The server sends TT-3 first (it started later), the list puts TT-4 first.
        ((ObjectNode) incident(4)).put("lastUpdateTime", System.currentTimeMillis());
        EntActivity activity = open("ent.user");
        TabLayout tabs = activity.findViewById(R.id.tl_ent_incident_act_sliding_tabs);
        // The three tab titles joined with spaces, in pager order.
        assertEquals("Ongoing Wait Finished", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());

        Fragment ongoing = tab(activity, EntIncidentTabOngoing.class);
        Fragment wait = tab(activity, EntIncidentTabWait.class);
        // The two tabs fetch separately, so the test waits for both lists.
        assertTrue(AppRunner.settle(() -> tts(ongoing).size() == 2 && tts(wait).size() == 2, 30));
        assertEquals(List.of("TT-1", "TT-2"), tts(ongoing));
        assertEquals(List.of("TT-4", "TT-3"), tts(wait));
        // Only what the two tabs asked for is stored: no finished incident, none of another customer.
        Cursor cursor = EntRoomDb.getDatabase(activity).getOpenHelper().getReadableDatabase()
                .query("SELECT incident_id FROM incident_notifications_table ORDER BY incident_id");
        // Two Ongoing plus two Wait incidents: four rows.
        assertEquals(4, cursor.getCount());
        cursor.close();

        String row = rows(ongoing).get(0);
        // time() formats with the same pattern as the screen, so the expected alarm and update
        // times match the row text.
        for (String shown : new String[]{"TT: TT-1", "Status: Open", "Harbor Bank", "Alarm start: " + time(incident(1), "alarmStartTime"),
                "Critical", "Update 1: " + time(incident(1).path("notificationDTOList").get(0), "sentTime"), "Field team on the way", "IM: Ina Manager"}) {
            assertTrue(shown + " in " + row, row.contains(shown));
        }
    }

    @Test
    public void theTabTimerRefreshesTheList() throws Exception {
        EntActivity activity = open("ent.user");
        Fragment ongoing = tab(activity, EntIncidentTabOngoing.class);
        assertTrue(AppRunner.settle(() -> tts(ongoing).size() == 2, 30));

        addOpenIncident(9);
        // The Ongoing tab's timer ticks every minute.
        assertTrue(AppRunner.settle(() -> tts(ongoing).equals(List.of("TT-9", "TT-1", "TT-2")), 75));
    }

    @Test
    public void anEmptyAnswerShowsNoItemsAndWithoutNetworkNothingIsCalled() throws Exception {
        // Clears the server's incidents, so both tabs receive an empty answer.
        server.getData().withArray("incidents").removeAll();
        EntActivity activity = open("ent.user");
        Fragment ongoing = tab(activity, EntIncidentTabOngoing.class);
        Fragment wait = tab(activity, EntIncidentTabWait.class);
        // Every fetch has ended (the timers' first runs too), so none answers after the network is gone.
        assertTrue(AppRunner.settle(() -> AppRunner.quiet() && "No items to display here".equals(message(ongoing)) && "No items to display here".equals(message(wait)), 30));

        addOpenIncident(9);
        // With no active network the refresh is not sent, and the tab shows the offline message
        // instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(activity, R.id.mn_sa_refresh);
        // The condition never holds, so this simply waits out the full time for anything the
        // refresh might start.
        AppRunner.settle(() -> false, 2);
        assertEquals("No active internet connection", message(ongoing));
        assertEquals(List.of(), tts(ongoing));
    }

    @Test
    public void withoutEntCustomersTheTabsCallNothing() throws Exception {
        // An empty customer array makes both tabs show the message without calling the server.
        user("ent.user").putArray("entCustomers");
        EntActivity activity = open("ent.user");
        AppRunner.settle(() -> false, 2);
        for (Fragment tab : List.of(tab(activity, EntIncidentTabOngoing.class), tab(activity, EntIncidentTabWait.class))) {
            assertEquals("No customers were assigned to you. Please contact support team", message(tab));
            assertEquals(List.of(), tts(tab));
        }
    }

    @Test
    public void finishedTabShowsTheStoredDaysAndItsMenuSetsAtMost30() throws Exception {
        // Alarms that started 1, 3, 7 and 14 days ago; the last two ended 6 and 9 days ago.
        long day = 86_400_000L, now = System.currentTimeMillis();
        ((ObjectNode) incident(6)).put("alarmStartTime", now - day).put("endTime", now - day / 2).put("lastUpdateTime", now - day / 2);
        // deepCopy gives TT-9 its own node, so the edits to incident 7 below do not change it.
        server.getData().withArray("incidents").add(((ObjectNode) incident(7).deepCopy()).put("id", 9).put("ttNo", "TT-9")
                .put("alarmStartTime", now - 7 * day).put("endTime", now - 6 * day).put("lastUpdateTime", now - 6 * day));
        ((ObjectNode) incident(7)).put("alarmStartTime", now - 14 * day).put("endTime", now - 9 * day).put("lastUpdateTime", now - 9 * day);
        EntActivity activity = open("ent.user");
        ((TabLayout) activity.findViewById(R.id.tl_ent_incident_act_sliding_tabs)).getTabAt(2).select();
        AppRunner.settle(() -> tab(activity, EntIncidentTabFinished.class) != null, 5);
        Fragment finished = tab(activity, EntIncidentTabFinished.class);
        // Ten days by default: the server sends TT-7, which ended 9 days ago, but its alarm started 14 days ago.
        assertTrue(AppRunner.settle(() -> tts(finished).equals(List.of("TT-6", "TT-5", "TT-9")), 30));

        setHistoryDays(activity, "5");
        // With 5 days, TT-9 drops out because its alarm started 7 days ago, while TT-6 and TT-5
        // stay.
        assertEquals("Operation completed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRunner.settle(() -> tts(finished).equals(List.of("TT-6", "TT-5")), 30));
        SearchView searchView = (SearchView) toolbar(activity).getMenu().findItem(R.id.mn_sa_search).getActionView();
        // Filtering works on the list already loaded: only TT-5 matches the query.
        searchView.setQuery("harbor", false);
        assertEquals(List.of("TT-5"), tts(finished));
        searchView.setQuery("", false);

        setHistoryDays(activity, "45");
        assertEquals("Maximum allowed history for 30 days", ShadowToast.getTextOfLatestToast());
        // The 45 is stored as the cap of 30, which brings in TT-7, whose alarm started 14 days
        // ago.
        assertEquals(30, activity.getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", 0).getInt("incidentHistoryInterval", 0));
        assertTrue(AppRunner.settle(() -> tts(finished).equals(List.of("TT-6", "TT-5", "TT-9", "TT-7")), 30));
    }

    @Test
    public void searchFiltersTheOpenTabAndRefreshFetchesAgain() throws Exception {
        EntActivity activity = open("ent.user");
        Fragment ongoing = tab(activity, EntIncidentTabOngoing.class);
        Fragment wait = tab(activity, EntIncidentTabWait.class);
        assertTrue(AppRunner.settle(() -> tts(ongoing).size() == 2 && tts(wait).size() == 2, 30));

        MenuItem search = toolbar(activity).getMenu().findItem(R.id.mn_sa_search);
        // The search view is expanded before the query is set, as a tap on the search icon would
        // do.
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQuery("transit", false);
        assertEquals(List.of("TT-2"), tts(ongoing));
        // The filtered Wait list comes back as TT-3 then TT-4, not in the sorted order shown
        // without a query.
        assertEquals(List.of("TT-3", "TT-4"), tts(wait));
        searchView.setQuery("", false);
        assertEquals(List.of("TT-1", "TT-2"), tts(ongoing));

        addOpenIncident(9);
        menu(activity, R.id.mn_sa_refresh);
        // The refresh fetches again, and the new incident, updated just now, comes first.
        assertTrue(AppRunner.settle(() -> tts(ongoing).equals(List.of("TT-9", "TT-1", "TT-2")), 30));
    }

    @Test
    public void anEndedSessionToastsAndOpensLoginWithTheRequestedIntent() throws Exception {
        EntActivity activity = open("ent.user");
        assertTrue(AppRunner.settle(() -> tts(tab(activity, EntIncidentTabOngoing.class)).size() == 2, 30));

        // The refresh after the session ends is what detects the expiry.
        server.endSessions("ent.user");
        menu(activity, R.id.mn_sa_refresh);
        Intent login = AppRunner.nextStartedActivity(20);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen gets the incident screen's Intent, so it can reopen the screen after
        // signing in again.
        Intent requested = login.getParcelableExtra("requestedIntent");
        assertEquals(EntActivity.class.getName(), requested.getComponent().getClassName());
        assertEquals("Your session expired", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailsShowTheIncidentWithCollapsingSectionsButNoEditorSections() throws Exception {
        ((ObjectNode) incident(1)).put("thirdParty", "Carrier Co");
        EntActivity activity = open("ent.user");
        Dialog dialog = details(activity);
        String text = texts(dialog.getWindow().getDecorView());
        for (String shown : new String[]{"HARBOR BANK", "TT: TT-1", "Open - Critical incident", "Alarm start: " + time(incident(1), "alarmStartTime"),
                "Branch network outage", "IM: Ina Manager", "Details: Ten branches offline"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
        for (int gated : new int[]{R.id.cv_ent_dialog_rv_item_incident_details_timestamps, R.id.cv_ent_dialog_rv_item_incident_details_timeline,
                R.id.tv_ent_dialog_rv_item_incident_details_3rd_party}) {
            // Each of these sections is GONE for a user without the edit authority.
            assertEquals(View.GONE, dialog.findViewById(gated).getVisibility());
        }

        ViewGroup history = dialog.findViewById(R.id.ll_ent_dialog_rv_item_incident_details_notifications);
        View summary = dialog.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_executive_summary_text);
        // Each tap on a section button toggles its content between VISIBLE and GONE.
        dialog.findViewById(R.id.btn_ent_dialog_rv_item_incident_details_executive_summary_tag).performClick();
        assertEquals(View.VISIBLE, summary.getVisibility());
        dialog.findViewById(R.id.btn_ent_dialog_rv_item_incident_details_executive_summary_tag).performClick();
        assertEquals(View.GONE, summary.getVisibility());

        View notificationsButton = dialog.findViewById(R.id.btn_ent_dialog_rv_item_incident_details_notifications_tag);
        notificationsButton.performClick();
        notificationsButton.performClick();
        // From collapsed, two taps open and close the history. The third tap opens it again.
        assertEquals(View.GONE, history.getVisibility());
        notificationsButton.performClick();
        assertEquals(View.VISIBLE, history.getVisibility());
        // Expanded twice, the history is still listed once, newest first.
        String notifications = texts(history);
        assertEquals(notifications.indexOf("Field team on the way"), notifications.lastIndexOf("Field team on the way"));
        // The regex requires "Update 1" before "Initial", so the newest notification is listed
        // first.
        assertTrue(notifications, notifications.matches("(?s)Update 1.*Field team on the way\nInitial.*Outage confirmed\n"));

        // Another dialog starts with its sections collapsed, whatever the last one left open.
        dialog.findViewById(R.id.ibtn_ent_dialog_rv_item_incident_details_close).performClick();
        Dialog again = details(activity);
        // A single tap opens the history here, so the new dialog started collapsed.
        again.findViewById(R.id.btn_ent_dialog_rv_item_incident_details_notifications_tag).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_ent_dialog_rv_item_incident_details_notifications).getVisibility());
    }

    @Test
    public void theEditAuthorityShowsTimestampsTimelineAndThirdParty() throws Exception {
        ((ObjectNode) incident(1)).put("thirdParty", "Carrier Co").put("timeline", "02:00 outage seen");
        // This user has the SA role too, so the login opens the dashboard.
        AppRunner.login("both.user");
        // Opens the incident screen directly, because the login Intent leads elsewhere for this
        // user.
        EntActivity activity = open(new Intent(AppRunner.application(), EntActivity.class));
        Dialog dialog = details(activity);

        assertTrue(texts(dialog.getWindow().getDecorView()).contains("3rd Party: Carrier Co"));
        dialog.findViewById(R.id.btn_ent_dialog_rv_item_incident_details_timestamps_tag).performClick();
        assertTrue(dialog.findViewById(R.id.cl_ent_dialog_rv_item_incident_details_timestamps).isShown());
        assertEquals(time(incident(1), "alarmStartTime"),
                ((TextView) dialog.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_alarm_start_time)).getText().toString());
        dialog.findViewById(R.id.btn_ent_dialog_rv_item_incident_details_timeline_tag).performClick();
        TextView timeline = dialog.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timeline_text);
        assertTrue(timeline.isShown());
        assertEquals("02:00 outage seen", timeline.getText().toString());
    }

    @Test
    public void eachTabsTimerEndsWithItsViewAndTheScreen() throws Exception {
        Intent intent = AppRunner.login("ent.user");
        // Snapshot of the timer threads already running, so the test counts only those this screen
        // starts.
        List<Thread> before = AppRunner.timers();
        EntActivity activity = open(intent);
        assertTrue(AppRunner.settle(AppRunner::quiet, 30));
        // The number of timers once the screen has settled.
        int started = AppRunner.timersSince(before).size();

        // To Finished and back, twice: the Ongoing tab's view is made again, and the Finished tab's is left.
        ViewPager pager = activity.findViewById(R.id.vp_ent_incident_act_pager);
        for (int round = 0; round < 2; round++) {
            pager.setCurrentItem(2, false);
            // In pager position 2 the Ongoing tab's fragment is removed and the Finished one
            // exists. Position 0 reverses this.
            assertTrue(AppRunner.settle(() -> tab(activity, EntIncidentTabOngoing.class) == null && tab(activity, EntIncidentTabFinished.class) != null, 5));
            pager.setCurrentItem(0, false);
            assertTrue(AppRunner.settle(() -> tab(activity, EntIncidentTabOngoing.class) != null && tab(activity, EntIncidentTabFinished.class) == null, 5));
        }
        // After two rounds the timer count is back to what it was, so recreating views does not
        // leave extra timers behind.
        assertTrue(AppRunner.settle(() -> AppRunner.quiet() && AppRunner.timersSince(before).size() == started, 30));

        controller.pause().stop().destroy();
        controller = null;
        // Destroying the screen ends every timer it started.
        assertTrue(AppRunner.settle(() -> AppRunner.timersSince(before).isEmpty(), 10));
    }

    @Test
    public void aSessionThatEndsAfterTheScreenClosedIsLeftAlone() throws Exception {
        // The session ends while the tabs' requests are still waiting for answers.
        closeWhileFetching(() -> server.endSessions("ent.user"));
    }

    @Test
    public void aServerErrorAfterTheScreenClosedIsLeftAlone() throws Exception {
        // The server no longer knows the user: it fails each call.
        closeWhileFetching(() -> user("ent.user").removeAll());
    }

    /** Opens the screen and closes it while all three tabs fetch, then lets the server answer with the failure. */
    private void closeWhileFetching(Runnable failure) throws Exception {
        Intent intent = AppRunner.login("ent.user");
        // The server answers only once the screen is closed.
        synchronized (server) {
            EntActivity activity = open(intent);
            // Shown the Wait tab, the screen makes the Finished tab too.
            ((ViewPager) activity.findViewById(R.id.vp_ent_incident_act_pager)).setCurrentItem(1, false);
            assertTrue(AppRunner.settle(() -> tab(activity, EntIncidentTabFinished.class) != null, 5));
            // The screen is destroyed while the fetches are still pending.
            controller.pause().stop().destroy();
            controller = null;
            failure.run();
        }
        // Passing means every held fetch ends quietly, without acting on the destroyed screen.
        assertTrue(AppRunner.settle(AppRunner::quiet, 30));
    }

    @Test
    public void anIncidentWithoutAlarmStartIsListedAndDetailedWithADash() throws Exception {
        ((ObjectNode) incident(1)).remove("alarmStartTime");
        EntActivity activity = open("ent.user");
        Dialog dialog = details(activity);

        // Without an alarm start, the row shows a dash in its place.
        assertTrue(rows(tab(activity, EntIncidentTabOngoing.class)).stream().anyMatch(row -> row.startsWith("TT: TT-1\n") && row.contains("Alarm start: -\n")));
        assertEquals("Alarm start: -", ((TextView) dialog.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_tt_start)).getText().toString());
    }

    private EntActivity open(String userId) throws Exception {
        return open(AppRunner.login(userId));
    }

    private EntActivity open(Intent intent) {
        // Checks that the login led to this screen before building it.
        assertEquals(EntActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(EntActivity.class, intent).setup();
        return controller.get();
    }

    /** Taps the first row of the Ongoing tab; gives the details dialog it opens. */
    private static Dialog details(EntActivity activity) throws InterruptedException {
        RecyclerView rv = tab(activity, EntIncidentTabOngoing.class).getView().findViewById(R.id.rv_ent_incident_frag_tab_ongoing);
        // The row exists only after the first fetch is bound, so the test waits for it before
        // tapping.
        assertTrue(AppRunner.settle(() -> rv.findViewHolderForAdapterPosition(0) != null, 30));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppRunner.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5));
        return ShadowDialog.getLatestDialog();
    }

    private static void menu(EntActivity activity, int itemId) throws InterruptedException {
        // The toolbar menu is filled after creation, so the test waits for the item to exist.
        AppRunner.settle(() -> toolbar(activity).getMenu().findItem(itemId) != null, 5);
        toolbar(activity).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Enters the days in the Finished tab's history setting. */
    private static void setHistoryDays(EntActivity activity, String days) throws InterruptedException {
        menu(activity, R.id.mn_ent_settings);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) first(dialog.getWindow().getDecorView(), EditText.class)).setText(days);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(() -> !dialog.isShowing(), 5);
    }

    private static Toolbar toolbar(EntActivity activity) {
        return activity.findViewById(R.id.loggedInToolbar);
    }

    private static <T extends Fragment> T tab(EntActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the class, or null once it has been removed.
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The texts of each row the tab's list shows, bound through the list's own adapter. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(Fragment tab) {
        RecyclerView rv = (RecyclerView) first(tab.getView(), RecyclerView.class);
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position is bound into a new holder, so every item is read even if it has not
            // been laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView));
        }
        return rows;
    }

    private static List<String> tts(Fragment tab) {
        List<String> tts = new ArrayList<>();
        for (String row : rows(tab)) {
            // texts() ends each text with a newline, so the row's first line is "TT: " followed by
            // the number.
            tts.add(row.substring("TT: ".length(), row.indexOf('\n')));
        }
        return tts;
    }

    private static String message(Fragment tab) {
        TextView message = (TextView) first(tab.getView(), TextView.class);
        // The first TextView in the tab's view is taken as the message. If it is hidden, the
        // result is the empty string.
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : "";
    }

    private static String texts(View view) {
        // Hidden views contribute nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Empty texts are skipped, so only shown text adds lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static View first(View view, Class<? extends View> type) {
        // A depth-first search that returns the view itself first, then the first match among its
        // children in order.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonNode incident(int id) {
        for (JsonNode incident : server.getData().withArray("incidents")) {
            if (incident.path("id").asInt() == id) {
                return incident;
            }
        }
        // Null when no incident has the id.
        return null;
    }

    private ObjectNode user(String id) {
        for (JsonNode user : server.getData().withArray("users")) {
            if (id.equals(user.path("id").asText())) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    /** A new Open incident of a customer of ent.user, updated just now. */
    private void addOpenIncident(int id) {
        ObjectNode incident = server.getData().withArray("incidents").addObject();
        // Customer 10 is one of ent.user's customers, so the new incident reaches its tabs. Status
        // Open puts it on the Ongoing tab.
        incident.put("id", id).put("customerId", 10).put("customerName", "Harbor Bank").put("slogan", "New outage").put("status", "Open")
                .put("ttNo", "TT-" + id).put("alarmStartTime", System.currentTimeMillis()).put("lastUpdateTime", System.currentTimeMillis());
    }

    private static String time(JsonNode node, String field) {
        // The same pattern the screen uses, in the default time zone: for example, 0 ms in UTC
        // gives "01/01/1970 00:00".
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(node.path(field).asLong()));
    }
}
