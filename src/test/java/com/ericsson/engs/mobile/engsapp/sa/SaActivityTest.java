/*
 * Drives the site access screen end to end under Robolectric. Each test starts the server through
 * AppRunner, signs a user in, builds SaActivity and waits with AppRunner.settle until both tabs
 * have fetched, then reads cards, dialogs and toasts. Cards are found by their site id text among
 * a list's laid-out children, dialogs by their fragment tag, and server data is edited as JSON to
 * set up each case. The controller field holds the screen a test opened, and the After step lets
 * its fetches end and destroys it. Tests that end the screen themselves set the field to null, and
 * several helpers are static so AlarmsDialogTest can share them.
 */
package com.ericsson.engs.mobile.engsapp.sa;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ericsson.engs.mobile.engsapp.AppRunner;
import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SaActivityTest {

    /**
     * These are the ids of the active and completed tabs' lists, passed to card to choose where to
     * look.
     */
    static final int ACTIVE = R.id.rv_sa_frag_tab_active_sa_wfm_sa;
    static final int COMPLETED = R.id.rv_sa_frag_tab_completed;

    private ActivityController<SaActivity> controller;

    /** Signs the user in, opens the screen the login leads to and waits for the active list. */
    SaActivity open(String userId) throws Exception {
        controller = Robolectric.buildActivity(SaActivity.class, AppRunner.login(userId)).setup();
        SaActivity activity = controller.get();
        // Waits for both tabs to be idle and for at least one active card to be laid out; 20 is
        // the wait budget.
        assertTrue(AppRunner.settle(() -> fetched(activity) && ((RecyclerView) activity.findViewById(ACTIVE)).getChildCount() > 0, 20));
        return activity;
    }

    /** True when neither tab is fetching, nor is still to fetch or to list what it fetched. */
    static boolean fetched(SaActivity activity) {
        // Both progress bars must be GONE; a bar that is only INVISIBLE still counts as fetching.
        return AppRunner.quiet() && activity.findViewById(R.id.pb_sa_frag_tab_active_sa_wfm).getVisibility() == View.GONE
                && activity.findViewById(R.id.pb_sa_frag_tab_completed).getVisibility() == View.GONE;
    }

    /** Lets the fetches end, then ends the screen, so that neither they nor its refresh timer reach later tests. */
    static void close(ActivityController<SaActivity> controller) throws InterruptedException {
        // A null controller, left by tests that ended the screen themselves, is skipped. The
        // settle result is not asserted, so a screen that never goes idle is still destroyed.
        if (controller != null) {
            AppRunner.settle(() -> fetched(controller.get()), 20);
            // Pause, stop and destroy follow the lifecycle order an activity goes through when it
            // leaves.
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void newProcess() {
        AppRunner.newProcess();
    }

    @After
    public void close() throws InterruptedException {
        close(controller);
    }

    /** The card of the site in the list, or null. */
    static View card(SaActivity activity, int listId, String site) {
        // Only attached rows are searched, so a card not laid out is not found. Completed cards
        // carry the same site id view, so one lookup serves both lists.
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView siteView = list.getChildAt(i).findViewById(R.id.tv_sa_rv_item_active_site_id);
            // The match on the site text is exact, and the first matching child is returned.
            if (site.equals(siteView.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static Dialog dialog(SaActivity activity, String tag) {
        // The result is null while no fragment has the tag, and also while the fragment has not
        // yet made its dialog, so callers wait for a non-null result.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /** Adds an active request of sa.user, copied from request 101 with the values given. */
    static void addRequest(StandInServer server, long id, String site, String direction, String status) {
        // Locks the server object. closeWhileFetching holds the same lock to keep the server from
        // answering, so the array is not read while this edit is half done.
        synchronized (server) {
            ArrayNode requests = server.getData().withArray("siteAccessRequests");
            // Request index 0 is the template and is deep-copied so the puts leave it unchanged.
            // Fields not set here, such as the customer, stay those of the template.
            ObjectNode copy = ((ObjectNode) requests.get(0)).deepCopy();
            // The details id is the request id plus 1000; for example, 950 gives 1950. Each put
            // returns the same node, so the calls chain before the copy is appended.
            requests.add(copy.put("siteAccessRequestId", id).put("siteAccessRequestDetailsId", id + 1000)
                    .put("site", site).put("direction", direction).put("status", status));
        }
    }

    @Test
    public void opensOnActiveAndCompletedTabsWithThePreferenceLists() throws Exception {
        AppRunner.startServer();
        SaActivity activity = open("sa.user");

        TabLayout tabs = activity.findViewById(R.id.tl_sa_act_sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Active", tabs.getTabAt(0).getText().toString());
        assertEquals("Completed", tabs.getTabAt(1).getText().toString());
        // Each preference list is filled from the server's dashboard preferences while the screen
        // sets up, and here holds only customer id 1.
        assertEquals(Arrays.asList(1), SaActivity.SA_CUSTOMER_WITH_ALARM_PREFERENCE);
        assertEquals(Arrays.asList(1), SaActivity.SA_CUSTOMER_WITH_CHAT_PREFERENCE);
        assertEquals(Arrays.asList(1), SaActivity.SA_CUSTOMER_WITH_UNIQUE_ACTIVE_SAR_PREFERENCE);
        assertEquals("Northwind Mobile", SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE.get(0).getName());
        assertEquals(1, SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE.size());
    }

    @Test
    public void listsActiveRequestsWithButtonsByStatusAndPreferences() throws Exception {
        AppRunner.startServer();
        SaActivity activity = open("sa.user");
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0001") != null && card(activity, ACTIVE, "SG0002") != null, 10));

        View approved = card(activity, ACTIVE, "NW0001");
        assertEquals("approved check-in", text(approved, R.id.tv_sa_rv_item_active_status_check_in_out));
        // The status circle is checked by the drawable resource it was created from, read through
        // Robolectric's shadow.
        assertEquals(R.drawable.ic_ericsson_circle_green,
                shadowOf(approved.findViewById(R.id.iv_sa_rv_item_active_status_circle).getBackground()).getCreatedFromResId());
        assertEquals("CR-7001", text(approved, R.id.tv_sa_rv_item_active_tt_nr));
        assertTrue(approved.findViewById(R.id.btn_sa_rv_item_active_check_out).isEnabled());
        assertTrue(approved.findViewById(R.id.btn_sa_rv_item_active_chat).isShown());
        // The Alarms button stays hidden until a tap expands the card.
        assertFalse(approved.findViewById(R.id.btn_sa_rv_item_active_check_alarms).isShown());
        approved.performClick();
        // The card is looked up again after the tap because the list may show the site in another
        // row view.
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0001").findViewById(R.id.btn_sa_rv_item_active_check_alarms).isShown(), 5));
        assertEquals("Reason: Antenna swap", text(card(activity, ACTIVE, "NW0001"), R.id.tv_sa_rv_item_active_reason));
        assertEquals("Northwind Mobile", text(card(activity, ACTIVE, "NW0001"), R.id.tv_sa_rv_item_active_customer_name));

        View pending = card(activity, ACTIVE, "SG0002");
        assertEquals("new check-in", text(pending, R.id.tv_sa_rv_item_active_status_check_in_out));
        assertEquals(R.drawable.ic_ericsson_circle_yellow,
                shadowOf(pending.findViewById(R.id.iv_sa_rv_item_active_status_circle).getBackground()).getCreatedFromResId());
        assertFalse(pending.findViewById(R.id.btn_sa_rv_item_active_check_out).isEnabled());
        assertFalse(pending.findViewById(R.id.btn_sa_rv_item_active_chat).isShown());
        pending.performClick();
        // The never-true condition lets the tap's effects run for the whole budget before the
        // check that the new check-in's card still hides Alarms.
        AppRunner.settle(() -> false, 1);
        assertFalse(card(activity, ACTIVE, "SG0002").findViewById(R.id.btn_sa_rv_item_active_check_alarms).isShown());
    }

    @Test
    public void refreshMenuAndTimerFetchAgain() throws Exception {
        StandInServer server = AppRunner.startServer();
        SaActivity activity = open("sa.user");

        addRequest(server, 901, "NW0901", "IN", "NEW");
        Toolbar toolbar = activity.findViewById(R.id.loggedInToolbar);
        // Runs the refresh menu item as if chosen; request 901 was added after the first fetch, so
        // only a new fetch can list it.
        toolbar.getMenu().performIdentifierAction(R.id.mn_sa_refresh, 0);
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0901") != null, 10));

        // The timer fetches every 30 seconds while the tab is shown.
        addRequest(server, 902, "NW0902", "IN", "NEW");
        // The budget of 40 is longer than one 30-second period, so at least one timed fetch falls
        // inside it.
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0902") != null, 40));
    }

    @Test
    public void searchFiltersTheRequestsAsTheUserTypes() throws Exception {
        AppRunner.startServer();
        SaActivity activity = open("sa.user");
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0001") != null && card(activity, ACTIVE, "SG0002") != null, 10));

        Toolbar toolbar = activity.findViewById(R.id.loggedInToolbar);
        toolbar.getMenu().findItem(R.id.mn_sa_search).expandActionView();
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.mn_sa_search).getActionView();
        // Passing false to setQuery sets the text without submitting it, so the list must filter
        // as the text changes.
        searchView.setQuery("southgate", false);
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0001") == null, 5));
        assertNotNull(card(activity, ACTIVE, "SG0002"));

        // An empty query brings the whole list back, NW0001 included.
        searchView.setQuery("", false);
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0001") != null, 5));
    }

    @Test
    public void tappingACompletedRequestShowsItsDetails() throws Exception {
        AppRunner.startServer();
        SaActivity activity = open("sa.user");
        ((ViewPager) activity.findViewById(R.id.vp_sa_act_pager)).setCurrentItem(1);
        // Once the pager is on its second page, the completed list lays out its cards.
        assertTrue(AppRunner.settle(() -> card(activity, COMPLETED, "SG0004") != null, 10));

        card(activity, COMPLETED, "SG0004").performClick();
        assertTrue(AppRunner.settle(() -> dialog(activity, "Details") != null, 5));
        Dialog details = dialog(activity, "Details");
        assertEquals("SG0004", text(details, R.id.tv_sa_dialog_rv_item_details_site_id));
        assertEquals("Southgate Fibre", text(details, R.id.tv_sa_dialog_rv_item_details_customer));
        assertEquals("Ticket(PR): PR-7004", text(details, R.id.tv_sa_dialog_rv_item_details_tt_type_number));
        assertEquals("Denied: no open ticket", text(details, R.id.tv_sa_dialog_rv_item_details_conclusion));
        // Only the prefix is checked because the rest is not fixed by the test.
        assertTrue(text(details, R.id.tv_sa_dialog_rv_item_details_datetime_status).startsWith("Completed: "));
    }

    @Test
    public void checkOutPostsTheOutRequestAndTheListReloads() throws Exception {
        StandInServer server = AppRunner.startServer();
        SaActivity activity = open("sa.user");
        Dialog checkOut = openCheckOut(activity);
        assertEquals("Check out from site NW0001", text(checkOut, R.id.tv__sa_frag_checkout_title));
        ((EditText) checkOut.findViewById(R.id.et__sa_frag_checkout_description)).setText("Antenna swapped");
        checkOut.findViewById(R.id.btn__sa_frag_checkout_ok).performClick();

        // NW0001 leaves the active list while SG0002 stays, which shows the list was fetched again
        // rather than emptied.
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0001") == null && card(activity, ACTIVE, "SG0002") != null, 10));
        assertEquals("Request sent successfully", ShadowToast.getTextOfLatestToast());
        // Index 0 is NW0001's request, the one checked out, so the server has turned it to OUT and
        // completed it.
        JsonNode request = server.getData().withArray("siteAccessRequests").get(0);
        assertEquals("OUT", request.path("direction").asText());
        assertTrue(request.path("checkOutRequested").asBoolean());
        assertTrue(request.path("completed").asBoolean());
    }

    @Test
    public void checkOutIsEnabledOnlyForAnApprovedCheckInOrADeniedCheckOut() throws Exception {
        StandInServer server = AppRunner.startServer();
        // Each added request pairs a direction with a status. With NW0001 (an approved check-in)
        // and SG0002 (a new check-in), this gives six cases, of which two are enabled.
        addRequest(server, 911, "NW0911", "OUT", "DENIED");
        addRequest(server, 912, "NW0912", "OUT", "NEW");
        addRequest(server, 913, "NW0913", "IN", "DENIED");
        addRequest(server, 914, "NW0914", "IN", "PROCESSING");
        SaActivity activity = open("sa.user");
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0914") != null && card(activity, ACTIVE, "NW0001") != null, 10));

        assertTrue(checkOutEnabled(activity, "NW0001"));
        assertTrue(checkOutEnabled(activity, "NW0911"));
        assertFalse(checkOutEnabled(activity, "NW0912"));
        assertFalse(checkOutEnabled(activity, "NW0913"));
        assertFalse(checkOutEnabled(activity, "NW0914"));
        assertFalse(checkOutEnabled(activity, "SG0002"));
    }

    @Test
    public void aUserWithNoPreferencesGetsTheScreenWithoutTheOptionalParts() throws Exception {
        StandInServer server = AppRunner.startServer();
        // The preferences are emptied before the screen opens, so its setup reads none.
        server.getData().withArray("dashboardPreferences").removeAll();
        SaActivity activity = open("sa.user");
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0001") != null && card(activity, COMPLETED, "NW0003") != null, 10));

        assertEquals(Collections.emptyList(), SaActivity.SA_CUSTOMER_WITH_CHAT_PREFERENCE);
        assertFalse(card(activity, ACTIVE, "NW0001").findViewById(R.id.btn_sa_rv_item_active_chat).isShown());
        card(activity, ACTIVE, "NW0001").performClick();
        AppRunner.settle(() -> false, 1);
        assertFalse(card(activity, ACTIVE, "NW0001").findViewById(R.id.btn_sa_rv_item_active_check_alarms).isShown());

        // No unique-request preference: picking the customer opens the check-in form, with only the required fields.
        activity.findViewById(R.id.fab_sa_frag_tab_active_sa_wfm_new_sar).performClick();
        assertTrue(AppRunner.settle(() -> dialog(activity, "Select customer") != null, 5));
        // The customer is picked by its button's text in the select dialog.
        button(dialog(activity, "Select customer"), "Northwind Mobile").performClick();
        assertTrue(AppRunner.settle(() -> dialog(activity, "NEW SAR") != null, 5));
        Dialog checkIn = dialog(activity, "NEW SAR");
        assertTrue(checkIn.findViewById(R.id.et__sa_frag_new_site_id).isShown());
        assertTrue(checkIn.findViewById(R.id.et__sa_frag_new_ticket_number).isShown());
        assertTrue(checkIn.findViewById(R.id.et__sa_frag_new_description).isShown());
        // Each optional field, group and layout must be hidden.
        for (int id : new int[] {R.id.et__sa_frag_new_duration, R.id.cl__sa_frag_new_ref_type, R.id.et__sa_frag_new_company,
                R.id.et__sa_frag_new_extra_field, R.id.cg__sa_frag_ne_checkbox_group_network, R.id.cl__sa_frag_new_reason}) {
            assertFalse(checkIn.findViewById(id).isShown());
        }
    }

    @Test
    public void theActiveTabsTimerEndsWithTheScreen() throws Exception {
        AppRunner.startServer();
        Intent intent = AppRunner.login("sa.user");
        // Timer threads that exist before the screen is built, so only the ones it starts are
        // counted afterwards.
        List<Thread> before = AppRunner.timers();
        controller = Robolectric.buildActivity(SaActivity.class, intent).setup();
        // Waits for the fetches and for at least one new timer thread.
        assertTrue(AppRunner.settle(() -> fetched(controller.get()) && !AppRunner.timersSince(before).isEmpty(), 20));

        close(controller);
        // The field is cleared so the After step does not close the ended screen again.
        controller = null;
        // Every timer thread the screen started must end once it is destroyed.
        assertTrue(AppRunner.settle(() -> AppRunner.timersSince(before).isEmpty(), 10));
    }

    @Test
    public void aSessionThatEndsAfterTheScreenClosedIsLeftAlone() throws Exception {
        closeWhileFetching(server -> server.endSessions("sa.user"));
    }

    @Test
    public void aServerErrorAfterTheScreenClosedIsLeftAlone() throws Exception {
        // The server no longer knows the user: it fails each call.
        closeWhileFetching(server -> {
            // Each user entry with that id is emptied of all its fields rather than removed from
            // the array.
            for (JsonNode user : server.getData().withArray("users")) {
                if ("sa.user".equals(user.path("id").asText())) {
                    ((ObjectNode) user).removeAll();
                }
            }
        });
    }

    /** Opens the screen and closes it while both tabs fetch, then lets the server answer with the failure. */
    private void closeWhileFetching(Consumer<StandInServer> failure) throws Exception {
        StandInServer server = AppRunner.startServer();
        Intent intent = AppRunner.login("sa.user");
        // The server answers only once the screen is closed.
        synchronized (server) {
            controller = Robolectric.buildActivity(SaActivity.class, intent).setup();
            // The screen is destroyed straight after setup, while both tabs' fetches are still
            // held back by the lock.
            controller.pause().stop().destroy();
            controller = null;
            // The failure is applied while the lock is still held, so the first answers the
            // fetches get already carry it.
            failure.accept(server);
        }
        // Passes only if every call ends within the budget after the screen is gone.
        assertTrue(AppRunner.settle(AppRunner::quiet, 20));
    }

    @Test
    public void aCardReusedForAnotherRequestShowsNoConclusionOfTheOneBefore() throws Exception {
        StandInServer server = AppRunner.startServer();
        addRequest(server, 921, "NW0921", "OUT", "DENIED");
        ArrayNode requests = server.getData().withArray("siteAccessRequests");
        ((ObjectNode) requests.get(requests.size() - 1)).put("conclusion", "Check-out denied: gate left open");
        SaActivity activity = open("sa.user");
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0921") != null && card(activity, ACTIVE, "NW0001") != null, 10));

        // Filtered, the list binds NW0001 to the card that showed NW0921 first.
        search(activity, "nw0001");
        // The lower-case query still matches the upper-case site id.
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0921") == null, 5));
        // The card that showed NW0921's conclusion must hide that view when bound to NW0001.
        assertFalse(card(activity, ACTIVE, "NW0001").findViewById(R.id.tv_sa_rv_item_active_conclusion).isShown());
    }

    @Test
    public void completedCardsShowOnlyTheirOwnConclusionAndATapWhileTheListChangesIsIgnored() throws Exception {
        AppRunner.startServer();
        SaActivity activity = open("sa.user");
        // An empty query opens search on the active tab and keeps that tab's search view. The wait
        // below can then tell when the completed tab has put its own view in the toolbar.
        SearchView activeSearch = search(activity, "");
        ((ViewPager) activity.findViewById(R.id.vp_sa_act_pager)).setCurrentItem(1);
        assertTrue(AppRunner.settle(() -> card(activity, COMPLETED, "SG0004") != null && card(activity, COMPLETED, "NW0003") != null
                && searchView(activity) != activeSearch, 10));
        // Both expanded; SG0004 has a conclusion, NW0003 none.
        card(activity, COMPLETED, "SG0004").performClick();
        card(activity, COMPLETED, "NW0003").performClick();
        assertTrue(AppRunner.settle(() -> card(activity, COMPLETED, "SG0004").findViewById(R.id.tv_sa_rv_item_active_conclusion).isShown(), 5));

        // This row view is kept so it can be tapped after the search has taken SG0004 out of the
        // list.
        View before = card(activity, COMPLETED, "SG0004");
        search(activity, "nw0003");
        // Tapped before the list has laid out its new rows.
        before.performClick();
        assertTrue(AppRunner.settle(() -> card(activity, COMPLETED, "SG0004") == null, 5));
        View shown = card(activity, COMPLETED, "NW0003");
        // NW0003 shows its description but no conclusion, so SG0004's conclusion did not follow
        // the stale tap or a reused card.
        assertTrue(shown.findViewById(R.id.tv_sa_rv_item_active_description).isShown());
        assertFalse(shown.findViewById(R.id.tv_sa_rv_item_active_conclusion).isShown());
    }

    @Test
    public void twoTapsCheckOutOnceAndARefusedCheckOutIsToldAsAnError() throws Exception {
        StandInServer server = AppRunner.startServer();
        SaActivity activity = open("sa.user");
        Dialog checkOut = openCheckOut(activity);
        View ok = checkOut.findViewById(R.id.btn__sa_frag_checkout_ok);

        // Completed elsewhere meanwhile, the request can't be checked out: the server refuses.
        ObjectNode request = (ObjectNode) server.getData().withArray("siteAccessRequests").get(0);
        // The request is changed in place, so the server's next answer treats it as completed.
        request.put("completed", true);
        // tap is used rather than performClick, so a disabled button takes the touch without
        // clicking.
        tap(ok);
        assertTrue(AppRunner.settle(() -> "An error occurred".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertFalse(ShadowToast.showedToast("Request sent successfully"));
        // After the refusal, the dialog stays open for another try.
        assertTrue(checkOut.isShowing());

        request.put("completed", false);
        // Toasts are counted now, so the two taps below can be shown to add only one.
        int toasts = ShadowToast.shownToastCount();
        // Waits for the refused call to end, so the one task tap runs is its click.
        assertTrue(AppRunner.settle(AppRunner::quiet, 5));
        tap(ok);
        // The second tap comes before the first answer arrives; it must send no other request.
        tap(ok);
        assertTrue(AppRunner.settle(() -> !checkOut.isShowing() && fetched(activity), 10));
        assertEquals("Request sent successfully", ShadowToast.getTextOfLatestToast());
        // Only one more toast appears, so the second tap sent nothing.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    /** Taps Check Out on the NW0001 card once it is listed; gives the dialog. */
    private static Dialog openCheckOut(SaActivity activity) throws InterruptedException {
        // Waits for the card, taps its Check Out button, then waits for the dialog tagged "Check
        // out".
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0001") != null, 10));
        card(activity, ACTIVE, "NW0001").findViewById(R.id.btn_sa_rv_item_active_check_out).performClick();
        assertTrue(AppRunner.settle(() -> dialog(activity, "Check out") != null, 5));
        return dialog(activity, "Check out");
    }

    /** Types the query into the toolbar's search; gives the search view. */
    private static SearchView search(SaActivity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.loggedInToolbar);
        toolbar.getMenu().findItem(R.id.mn_sa_search).expandActionView();
        SearchView searchView = searchView(activity);
        searchView.setQuery(query, false);
        return searchView;
    }

    private static SearchView searchView(SaActivity activity) {
        // The toolbar's search item is read afresh on each call because a tab change can give it a
        // different view.
        return (SearchView) ((Toolbar) activity.findViewById(R.id.loggedInToolbar)).getMenu().findItem(R.id.mn_sa_search).getActionView();
    }

    /**
     * Taps the view as a finger does, and runs the click it posts, the next thing the screen does (nothing else may
     * be waiting): a disabled view takes the touch and posts no click.
     */
    static void tap(View view) {
        // Both events carry the same time, so the press is not long; the point is one pixel in
        // from the view's top-left corner.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs exactly one posted task, so any other task waiting first would run in place of the
        // click.
        shadowOf(Looper.getMainLooper()).runOneTask();
    }

    private static boolean checkOutEnabled(SaActivity activity, String site) {
        // Throws if the site's card is not laid out, because card then returns null.
        return card(activity, ACTIVE, site).findViewById(R.id.btn_sa_rv_item_active_check_out).isEnabled();
    }

    static String text(View view, int id) {
        // The view with the id must be a TextView; a missing id or another widget type makes the
        // call throw.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The button of the dialog with the text. */
    static Button button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText looks across the whole dialog window for views whose text contains the
        // given text, ignoring case.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is cast to Button, and an empty result throws.
        return (Button) found.get(0);
    }
}
