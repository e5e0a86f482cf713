package com.ericsson.engs.mobile.engsapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WFM settings and the work orders of the Site Access screen, for sa.user (customer 1 uses WFM). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp", shadows = {WfmTest.RealTabHost.class, WfmTest.RealTabSpec.class})
public class WfmTest {

    /** Lets the framework's own TabHost run: Robolectric's shadow looks for the tabs in an activity, not a dialog. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Pairs with RealTabHost. An @Implements class with no methods of its own stands in for
    // Robolectric's default TabSpec shadow, so the framework's own TabSpec code runs.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // These names must match the files the app writes. Otherwise prefs() opens another, empty file
    // and every assert reads the default value.
    private static final String SESSION_PREFS = "com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences";
    private static final String USER_PREFS = "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs";

    // Replaced in each @Before. workOrderOnServer and the resolvedOptions test edit its data in
    // place, and the app sees those edits on its next call.
    private StandInServer server;
    // Each settings save restarts the screen, so one test can open several SaActivity instances.
    // All of them must be destroyed, not only the last.
    private final List<ActivityController<SaActivity>> screens = new ArrayList<>();
    // The most recently opened screen. Each helper reads views from it, so it has to be reassigned
    // after every restart, or the helpers would query a destroyed screen.
    private AppCompatActivity sa;

    @Before
    public void logIn() throws Exception {
        // Clears the app state before the server starts. AppRunner.login then gives the Intent
        // that opens the screen for the user.
        AppRunner.newProcess();
        server = AppRunner.startServer();
        open(AppRunner.login("sa.user"));
    }

    @After
    public void close() {
        // Ends the screens, so that their refresh timers stop fetching in later tests.
        for (ActivityController<SaActivity> screen : screens) {
            // Drives each screen through the rest of its lifecycle, in the same order the
            // framework would.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void settingsStoreTheAccountAndTheActiveCustomerAndRestartTheScreen() throws Exception {
        // For this user the WFM settings menu item is visible in the toolbar.
        Toolbar toolbar = sa.findViewById(R.id.loggedInToolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.mn_sa_wfm_settings).isVisible());

        saveWfmAccount("wfm.tech", "wfm-secret");

        // Both credentials land in the session file, while the active customer lands in the user
        // file.
        assertEquals("wfm.tech", prefs(SESSION_PREFS).getString("WFM_USERNAME", null));
        assertEquals("wfm-secret", prefs(SESSION_PREFS).getString("WFM_PASSWORD", null));
        assertTrue(prefs(USER_PREFS).getString("activeWfmCustomer", "").contains("Northwind Mobile"));
        // The restarted screen ends on the listed outcome: the prefix with no count after it.
        assertEquals("WFM active work orders: ", wfmMessage());
    }

    @Test
    public void uncheckingClearsTheAccountAndAlarmHistoryKeepsZeroToThirtyDays() throws Exception {
        saveWfmAccount("wfm.tech", "wfm-secret");

        Dialog settings = openSettings();
        CheckBox account = settings.findViewById(R.id.cb_sa_wfm_account);
        assertTrue(account.isChecked());
        account.setChecked(false);
        confirmSave(settings);
        // Unchecking removes the keys outright: getString returns the null default, not an empty
        // string.
        assertNull(prefs(SESSION_PREFS).getString("WFM_USERNAME", null));
        assertNull(prefs(SESSION_PREFS).getString("WFM_PASSWORD", null));
        assertTrue(wfmMessage().startsWith("WFM account not set"));

        settings = openSettings();
        EditText days = settings.findViewById(R.id.et_sa_history_for_last_days);
        days.setText("12");
        settings.findViewById(R.id.btn_sa_history_for_last_days_save).performClick();
        // The value entered is stored as is, so 12 becomes 12.
        assertEquals(12, prefs(USER_PREFS).getInt("alarmHistoryHourInterval", -1));
        days.setText("31");
        settings.findViewById(R.id.btn_sa_history_for_last_days_save).performClick();
        // An entry of 31 is over the limit: the stored 12 stays, and the field is rewritten to the
        // cap of 30.
        assertEquals(12, prefs(USER_PREFS).getInt("alarmHistoryHourInterval", -1));
        assertEquals("30", days.getText().toString());
    }

    @Test
    public void withoutAnAccountTheActiveCustomerIsStillSaved() throws Exception {
        Dialog settings = openSettings();
        // With no saved account the checkbox opens unchecked, but confirming still restarts the
        // screen.
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_sa_wfm_account)).isChecked());
        confirmSave(settings);

        assertTrue(prefs(USER_PREFS).getString("activeWfmCustomer", "").contains("Northwind Mobile"));
        assertNull(prefs(SESSION_PREFS).getString("WFM_USERNAME", null));
        assertTrue(wfmMessage().startsWith("WFM account not set"));
    }

    @Test
    public void workOrdersListInDueDateOrderAndTheLocationButtonOpensMaps() throws Exception {
        // The code takes coordinates as digit strings and puts the point after the second digit.
        saveWfmAccount("wfm.tech", "wfm-secret");

        // Row 1 is WO-1001 in this order, so it is the row whose location button is tapped.
        assertEquals(List.of("WO-1003", "WO-1001", "WO-1002"), nocRefIds());
        View location = row(1).findViewById(R.id.ib_sa_rv_item_active_wfm_wo_site_location);
        assertEquals(View.VISIBLE, location.getVisibility());
        location.performClick();
        // getNextStartedActivity gives the Intent the click sent, without starting another
        // activity.
        Intent maps = shadowOf(AppRunner.application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("http://www.google.com/maps/place/59.3293,18.0686", maps.getDataString());
    }

    @Test
    public void missingOrWrongCredentialsAreTold() throws Exception {
        // The screen opened in @Before has no account yet, so the full not-set text is shown.
        assertEquals("WFM account not set. Please activate it from Settings", wfmMessage());

        saveWfmAccount("wfm.tech", "not-the-password");

        assertEquals("WFM connection error: \nPlease check WFM credentials", wfmMessage());
        // A failed fetch may leave the list without an adapter, so a null adapter counts as zero
        // rows.
        assertEquals(0, workOrders().getAdapter() == null ? 0 : workOrders().getAdapter().getItemCount());
    }

    @Test
    public void detailsShowOneTabPerEntryAsTextOrHtml() throws Exception {
        saveWfmAccount("wfm.tech", "wfm-secret");

        row(1).findViewById(R.id.btn_sa_rv_item_active_wfm_wo_details).performClick();
        DialogFragment details = shown("woDetailsDialogFragment");
        TabHost tabs = details.getDialog().findViewById(R.id.tabHost);
        // The tabs are added after the details load, so the test waits until both exist before it
        // selects one.
        AppRunner.settle(() -> tabs.getTabWidget().getTabCount() == 2, 10);

        tabs.setCurrentTab(0);
        assertEquals("Fault", tabs.getCurrentTabTag());
        // The text sits two levels down inside the current tab's content view.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) tabs.getCurrentView()).getChildAt(0)).getChildAt(0);
        assertEquals("PSU 2 failed", text.getText().toString());
        tabs.setCurrentTab(1);
        assertEquals("Access", tabs.getCurrentTabTag());
        WebView html = (WebView) ((ViewGroup) ((ViewGroup) tabs.getCurrentView()).getChildAt(0)).getChildAt(0);
        // The Robolectric shadow records the HTML passed to loadDataWithBaseURL, so the raw markup
        // can be compared.
        assertEquals("<b>Key</b> at the gate", shadowOf(html).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void statusChangeSendsTheChosenStatusAndTheListReloads() throws Exception {
        saveWfmAccount("wfm.tech", "wfm-secret");
        Dialog status = openStatus(1);
        // The placeholder comes first. Only the statuses valid for WO-1001 follow it.
        assertEquals(List.of("Select an Item", "Accepted", "Rejected From Field"), items(status, R.id.sp_sa_dialog_wfm_wo_status_new_status));

        choose(status, R.id.sp_sa_dialog_wfm_wo_status_new_status, "Accepted");
        assertEquals(List.of(), shownInputs(status));
        status.findViewById(R.id.btn_sa_dialog_wfm_wo_status_send).performClick();

        // After the send the list reloads, so the test waits until row 1 shows the new status
        // before reading it.
        AppRunner.settle(() -> "Accepted".equals(statusOfRow(1)), 10);
        assertEquals("Accepted", workOrderOnServer("WO-1001").path("status").asText());
        assertEquals("Accepted", statusOfRow(1));
        // The toast confirms what the server now holds.
        assertEquals("Work order status changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reasonStatusesNeedAReasonAndAllButObjectReadyAComment() throws Exception {
        saveWfmAccount("wfm.tech", "wfm-secret");
        // Row 2 is WO-1002, whose status on the server starts as "In Progress".
        Dialog status = openStatus(2);

        choose(status, R.id.sp_sa_dialog_wfm_wo_status_new_status, "Request In Progress");
        assertEquals(List.of(), shownInputs(status));
        choose(status, R.id.sp_sa_dialog_wfm_wo_status_new_status, "Object Ready");
        assertEquals(List.of(R.id.sp_sa_dialog_wfm_wo_status_reason), shownInputs(status));
        choose(status, R.id.sp_sa_dialog_wfm_wo_status_new_status, "Waiting External");
        assertEquals(List.of(R.id.sp_sa_dialog_wfm_wo_status_reason, R.id.et_sa_dialog_wfm_wo_status_comment), shownInputs(status));
        assertEquals(List.of("Select an Item", "Waiting for customer", "Waiting for carrier"), items(status, R.id.sp_sa_dialog_wfm_wo_status_reason));

        // Neither the comment alone nor the reason alone is sent.
        send(status);
        // The first send has neither a reason nor a comment, so the server status is unchanged.
        assertEquals("In Progress", workOrderOnServer("WO-1002").path("status").asText());
        ((EditText) status.findViewById(R.id.et_sa_dialog_wfm_wo_status_comment)).setText("Customer not on site");
        send(status);
        assertEquals("In Progress", workOrderOnServer("WO-1002").path("status").asText());

        choose(status, R.id.sp_sa_dialog_wfm_wo_status_reason, "Waiting for customer");
        send(status);
        // Only with both the reason and the comment set does the change reach the server.
        assertEquals("Waiting External", workOrderOnServer("WO-1002").path("status").asText());
    }

    @Test
    public void resolvedNeedsTypeCodeAndReportAndForCustomerTroubleTheExclusionCause() throws Exception {
        // Set before the account is saved, so the restarted screen loads WO-1002 with this
        // activity. That makes the exclusion cause mandatory.
        workOrderOnServer("WO-1002").put("activity", "Customer Trouble");
        saveWfmAccount("wfm.tech", "wfm-secret");
        Dialog status = openStatus(2);

        choose(status, R.id.sp_sa_dialog_wfm_wo_status_new_status, "Resolved");
        assertEquals(List.of(R.id.sp_sa_dialog_wfm_wo_status_resolved_res_type, R.id.sp_sa_dialog_wfm_wo_status_resolved_res_code,
                R.id.sp_sa_dialog_wfm_wo_status_resolved_fault_type, R.id.sp_sa_dialog_wfm_wo_status_resolved_exclusion_cause,
                R.id.sp_sa_dialog_wfm_wo_status_resolved_root_cause, R.id.et_sa_dialog_wfm_wo_status_comment), shownInputs(status));
        assertEquals("Exclusion cause (mandatory):",
                ((TextView) status.findViewById(R.id.tv_sa_dialog_wfm_wo_status_resolved_exclusion_cause_label)).getText().toString());
        choose(status, R.id.sp_sa_dialog_wfm_wo_status_resolved_res_type, "Software");
        // The resolution codes offered depend on the resolution type just chosen.
        assertEquals(List.of("Select an Item", "Reconfigured", "Upgraded"), items(status, R.id.sp_sa_dialog_wfm_wo_status_resolved_res_code));

        // Missing in turn: the solution report, the code, the exclusion cause.
        send(status);
        ((EditText) status.findViewById(R.id.et_sa_dialog_wfm_wo_status_comment)).setText("Firmware upgraded");
        send(status);
        choose(status, R.id.sp_sa_dialog_wfm_wo_status_resolved_res_code, "Upgraded");
        send(status);
        // None of the three incomplete sends reached the server.
        assertEquals("In Progress", workOrderOnServer("WO-1002").path("status").asText());

        choose(status, R.id.sp_sa_dialog_wfm_wo_status_resolved_exclusion_cause, "Customer");
        send(status);
        // Once the exclusion cause is chosen, every mandatory field is filled and the change goes
        // through.
        assertEquals("Resolved", workOrderOnServer("WO-1002").path("status").asText());
    }

    @Test
    public void aRefusedStatusChangeIsShownAsAnErrorAndTheDialogStaysToSendAgain() throws Exception {
        saveWfmAccount("wfm.tech", "wfm-secret");
        Dialog status = openStatus(1);
        choose(status, R.id.sp_sa_dialog_wfm_wo_status_new_status, "Accepted");
        // Someone else resolves the order meanwhile: the server refuses the change.
        workOrderOnServer("WO-1001").put("status", "Resolved");

        // The server status was changed after the dialog opened, so the server refuses the
        // transition.
        send(status);

        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("Request sent successfully"));
        assertEquals("Resolved", workOrderOnServer("WO-1001").path("status").asText());
        // The dialog stays open and shows the error, so the same choice can be sent again.
        assertTrue(status.isShowing());
        assertEquals("An error occurred", text(status, R.id.tv_sa_dialog_wfm_wo_status_message));

        // Putting the server back to a status that allows Accepted lets the second send succeed,
        // which also closes the dialog.
        workOrderOnServer("WO-1001").put("status", "Dispatched");
        send(status);
        assertEquals("Accepted", workOrderOnServer("WO-1001").path("status").asText());
        assertFalse(status.isShowing());
    }

    @Test
    public void resolvedIsNotSentWithoutItsOptionsAndNothingFails() throws Exception {
        // The options can't be read: the server's answer is no option set.
        ((ObjectNode) server.getData().path("wfm")).remove("resolvedOptions");
        // The account is saved after the options are removed, so the restarted screen never
        // receives them.
        saveWfmAccount("wfm.tech", "wfm-secret");
        Dialog status = openStatus(2);

        choose(status, R.id.sp_sa_dialog_wfm_wo_status_new_status, "Resolved");
        ((EditText) status.findViewById(R.id.et_sa_dialog_wfm_wo_status_comment)).setText("Firmware upgraded");
        send(status);

        assertEquals("In Progress", workOrderOnServer("WO-1002").path("status").asText());
        // Resolved without its options is not sent, and the dialog stays open without an error.
        assertTrue(status.isShowing());
    }

    @Test
    public void checkInFromAWorkOrderIsFilledFromItAndRefusedForAnActiveSite() throws Exception {
        saveWfmAccount("wfm.tech", "wfm-secret");

        // NW0001 (WO-1001) has an active request already.
        AppRunner.settle(() -> SaActivity.ACTIVE_SAR_SITE_LIST.contains("NW0001"), 10);
        row(1).findViewById(R.id.btn_sa_rv_item_active_wfm_wo_check_in).performClick();
        assertEquals("you already have an active site access request for this site", ShadowToast.getTextOfLatestToast());
        // The refusal shows only a toast. No new-request dialog is added.
        assertNull(sa.getSupportFragmentManager().findFragmentByTag("NEW SAR"));

        row(2).findViewById(R.id.btn_sa_rv_item_active_wfm_wo_check_in).performClick();
        Dialog checkIn = shown("NEW SAR").getDialog();
        // The site, ticket and description come from WO-1002's row.
        assertEquals("NW0006", text(checkIn, R.id.et__sa_frag_new_site_id));
        assertEquals("WO-1002", text(checkIn, R.id.et__sa_frag_new_ticket_number));
        assertEquals("Align antenna / Preventive", text(checkIn, R.id.et__sa_frag_new_description));
        ((EditText) checkIn.findViewById(R.id.et__sa_frag_new_duration)).setText("2");
        ((EditText) checkIn.findViewById(R.id.et__sa_frag_new_company)).setText("Field Co");
        ((EditText) checkIn.findViewById(R.id.et__sa_frag_new_extra_field)).setText("+15550111");
        ((Spinner) checkIn.findViewById(R.id.sp__sa_frag_new_reason)).setSelection(1);
        // The remaining fields are filled by hand, because the new-request dialog does not prefill
        // them from the work order.
        checkIn.findViewById(R.id.btn__sa_frag_new_ok).performClick();

        AppRunner.settle(() -> !checkIn.isShowing(), 10);
        // Index 6 is where this test expects the request that was just created.
        JsonNode created = server.getData().at("/siteAccessRequests/6");
        assertEquals("NW0006", created.path("site").asText());
        assertEquals("WO-1002", created.path("ticket").asText());
        assertEquals("WO-1002", created.path("nocRefId").asText());
        // The request also carries the WFM account name saved earlier.
        assertEquals("wfm.tech", created.path("wfmUsername").asText());
    }

    // ---- helpers

    private void saveWfmAccount(String username, String password) throws Exception {
        // Opens the dialog from the current screen. confirmSave then replaces sa with the
        // restarted one.
        Dialog settings = openSettings();
        ((CheckBox) settings.findViewById(R.id.cb_sa_wfm_account)).setChecked(true);
        ((EditText) settings.findViewById(R.id.et_sa_wfm_username)).setText(username);
        ((EditText) settings.findViewById(R.id.et_sa_wfm_password)).setText(password);
        confirmSave(settings);
    }

    private Dialog openSettings() throws Exception {
        ((Toolbar) sa.findViewById(R.id.loggedInToolbar)).getMenu().performIdentifierAction(R.id.mn_sa_wfm_settings, 0);
        // The dialog fragment is tagged "WFM Settings", and the test waits for that tag to appear.
        return shown("WFM Settings").getDialog();
    }

    /** The dialog fragment that the screen shows under the tag. */
    private DialogFragment shown(String tag) throws Exception {
        // The settle result is ignored. If the fragment never appears, the method returns null and
        // the caller fails on first use.
        AppRunner.settle(() -> sa.getSupportFragmentManager().findFragmentByTag(tag) != null, 5);
        return (DialogFragment) sa.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Saves, confirms the alert, and opens the SaActivity that the dialog restarts. */
    private void confirmSave(Dialog settings) throws Exception {
        // Save asks for confirmation in an AlertDialog before anything is stored.
        settings.findViewById(R.id.btn_sa_wfm_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent restart = AppRunner.nextStartedActivity(5);
        // The confirmation restarts the same screen class, and no other.
        assertEquals(SaActivity.class.getName(), restart.getComponent().getClassName());
        open(restart);
    }

    /** Opens the Site Access screen and waits until its work-order part shows an outcome. */
    private void open(Intent intent) throws Exception {
        // setup() runs create, start and resume. The controller is kept so that @After can destroy
        // it.
        screens.add(Robolectric.buildActivity(SaActivity.class, intent).setup());
        sa = screens.get(screens.size() - 1).get();
        // Until the fragment shows the outcome: not set, listed, none, or an error.
        AppRunner.settle(() -> wfmMessage().startsWith("WFM a") && !wfmMessage().equals("WFM account set")
                || wfmMessage().startsWith("WFM c") || wfmMessage().startsWith("No "), 20);
    }

    private String wfmMessage() {
        TextView message = sa.findViewById(R.id.rv_sa_frag_tab_active_sa_wfm_message_wfm);
        // Before the fragment's layout exists the view is null. An empty string keeps the settle
        // conditions from throwing.
        return message == null ? "" : message.getText().toString();
    }

    private RecyclerView workOrders() {
        return sa.findViewById(R.id.rv_sa_frag_tab_active_sa_wfm_wo);
    }

    private View row(int position) {
        // Works only for rows that have been laid out. The tall h2000dp screen in @Config gives
        // room for these short lists.
        return workOrders().findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> nocRefIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < workOrders().getAdapter().getItemCount(); i++) {
            // The row shows "RefId: " before the id, so the prefix is removed.
            ids.add(((TextView) row(i).findViewById(R.id.tv_sa_rv_item_active_wfm_wo_ref_id)).getText().toString().replace("RefId: ", ""));
        }
        return ids;
    }

    /** Opens the status dialog of the row and waits for the new statuses. */
    private Dialog openStatus(int position) throws Exception {
        row(position).findViewById(R.id.btn_sa_rv_item_active_wfm_wo_status).performClick();
        Dialog status = shown("woStatusDialog").getDialog();
        // The list is filled asynchronously. More than one item means the statuses have arrived
        // after the placeholder.
        AppRunner.settle(() -> items(status, R.id.sp_sa_dialog_wfm_wo_status_new_status).size() > 1, 10);
        return status;
    }

    private void send(Dialog status) throws Exception {
        // A layout and 200 ms of main-looper time first let pending spinner callbacks finish
        // before the click.
        status.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        status.findViewById(R.id.btn_sa_dialog_wfm_wo_status_send).performClick();
        // Lets a request that was started finish.
        AppRunner.settle(() -> status.findViewById(R.id.pb_sa_dialog_wfm_wo_status).getVisibility() != View.VISIBLE, 10);
    }

    private static List<String> items(Dialog dialog, int spinnerId) {
        Spinner spinner = dialog.findViewById(spinnerId);
        List<String> items = new ArrayList<>();
        // A spinner without an adapter yields an empty list rather than throwing.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /** Picks the item as a user would, and waits for the options that the choice loads. */
    private static void choose(Dialog dialog, int spinnerId, String item) throws Exception {
        // The two-argument form, as a tap: Robolectric's one-argument form also tells the listener itself, a second time.
        ((Spinner) dialog.findViewById(spinnerId)).setSelection(items(dialog, spinnerId).indexOf(item), false);
        // The spinner tells its listener after a layout; the lists that a choice loads come later.
        for (int frames = 0; frames < 3; frames++) {
            dialog.getWindow().getDecorView().requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Waits until neither the progress bar nor the message is visible, that is, until
            // loading is done.
            AppRunner.settle(() -> dialog.findViewById(R.id.pb_sa_dialog_wfm_wo_status).getVisibility() != View.VISIBLE
                    && dialog.findViewById(R.id.tv_sa_dialog_wfm_wo_status_message).getVisibility() != View.VISIBLE, 10);
        }
    }

    /** The inputs that the status dialog shows besides the status itself. */
    private static List<Integer> shownInputs(Dialog dialog) {
        List<Integer> shown = new ArrayList<>();
        // The ids are checked in a fixed order, so the expected lists in the tests must use the
        // same order.
        for (int id : new int[] {R.id.sp_sa_dialog_wfm_wo_status_reason, R.id.sp_sa_dialog_wfm_wo_status_resolved_res_type,
                R.id.sp_sa_dialog_wfm_wo_status_resolved_res_code, R.id.sp_sa_dialog_wfm_wo_status_resolved_close_code,
                R.id.sp_sa_dialog_wfm_wo_status_resolved_fault_type, R.id.sp_sa_dialog_wfm_wo_status_resolved_exclusion_cause,
                R.id.sp_sa_dialog_wfm_wo_status_resolved_root_cause, R.id.sp_sa_dialog_wfm_wo_status_resolved_subroot_cause,
                R.id.sp_sa_dialog_wfm_wo_status_resolved_others, R.id.et_sa_dialog_wfm_wo_status_comment}) {
            if (dialog.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(id);
            }
        }
        return shown;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String statusOfRow(int position) {
        // The row shows its status in its check-in/out text view.
        return ((TextView) row(position).findViewById(R.id.tv_sa_rv_item_active_wfm_wo_status_check_in_out)).getText().toString();
    }

    private ObjectNode workOrderOnServer(String nocRefId) {
        // Only the first WFM account's orders are searched.
        for (JsonNode order : server.getData().at("/wfmAccounts/0/workOrders")) {
            if (nocRefId.equals(order.path("nocRefId").asText())) {
                // The live node is returned, so put() on it changes what the server answers next.
                return (ObjectNode) order;
            }
        }
        // A missing id fails the test and names the id.
        throw new AssertionError(nocRefId);
    }

    private static SharedPreferences prefs(String name) {
        // Reads the same preference files the app writes through its Application context.
        return AppRunner.application().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
