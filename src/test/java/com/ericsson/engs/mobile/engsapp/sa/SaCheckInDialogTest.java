/*
 * Drives SaActivity's new site-access-request dialog under Robolectric against an in-process test
 * server whose JSON data each test may edit before signing in. setUp starts a process and server
 * before every test. openAndTapNew narrows the signed-in user's customers, builds the activity,
 * waits for the active list and opens the dialog, and close hands the controller back for
 * teardown. Tests fill fields, press OK, then check the toast, field errors, the server's
 * siteAccessRequests array and any text the shadow SmsManager recorded.
 */
package com.ericsson.engs.mobile.engsapp.sa;

import android.Manifest;
import android.app.Dialog;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ericsson.engs.mobile.engsapp.AppRunner;
import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

import static com.ericsson.engs.mobile.engsapp.sa.SaActivityTest.ACTIVE;
import static com.ericsson.engs.mobile.engsapp.sa.SaActivityTest.button;
import static com.ericsson.engs.mobile.engsapp.sa.SaActivityTest.card;
import static com.ericsson.engs.mobile.engsapp.sa.SaActivityTest.dialog;
import static com.ericsson.engs.mobile.engsapp.sa.SaActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SaCheckInDialogTest {

    /**
     * Its getData() tree is read and edited in place, so edits made before openAndTapNew are what
     * sign-in and the dialog see.
     */
    private StandInServer server;
    /**
     * Set only by openAndTapNew and handed to SaActivityTest.close after each test.
     */
    private ActivityController<SaActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        server = AppRunner.startServer();
    }

    @After
    public void close() throws InterruptedException {
        SaActivityTest.close(controller);
    }

    /** Gives sa.user only the customers named, signs in, and taps the new-request button once the list is in. */
    private SaActivity openAndTapNew(Integer... customerIds) throws Exception {
        // The first entry of "users" is the account edited; removeAll then add leaves exactly the
        // given ids in argument order, so two ids make the activity ask which customer to use.
        ArrayNode customers = ((ObjectNode) server.getData().withArray("users").get(0)).withArray("saCustomers");
        customers.removeAll();
        for (Integer id : customerIds) {
            customers.add(id);
        }
        controller = Robolectric.buildActivity(SaActivity.class, AppRunner.login("sa.user")).setup();
        SaActivity activity = controller.get();
        // Both the fetch and a non-empty static ACTIVE_SAR_SITE_LIST must hold within the limit of
        // 20, or the test fails here before anything is tapped.
        assertTrue(AppRunner.settle(() -> SaActivityTest.fetched(activity) && !SaActivity.ACTIVE_SAR_SITE_LIST.isEmpty(), 20));
        activity.findViewById(R.id.fab_sa_frag_tab_active_sa_wfm_new_sar).performClick();
        // A condition that is never true makes settle run its whole limit of 1, giving the dialog
        // time to appear; the result is ignored.
        AppRunner.settle(() -> false, 1);
        return activity;
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Fills the fields a request must have, with the first reason. */
    private static void fill(Dialog checkIn, String site, String ticket, String description, String duration) {
        // Company and extra field stay empty: the tests that call fill choose customer 2, while
        // with customer 1 those two fields are flagged as required.
        type(checkIn, R.id.et__sa_frag_new_site_id, site);
        type(checkIn, R.id.et__sa_frag_new_ticket_number, ticket);
        type(checkIn, R.id.et__sa_frag_new_description, description);
        type(checkIn, R.id.et__sa_frag_new_duration, duration);
        ((Spinner) checkIn.findViewById(R.id.sp__sa_frag_new_reason)).setSelection(1);
    }

    /**
     * Takes the array's last element, the newest post if the server appends; on an empty array
     * Jackson's get(-1) returns null.
     */
    private JsonNode lastRequest() {
        ArrayNode requests = server.getData().withArray("siteAccessRequests");
        return requests.get(requests.size() - 1);
    }

    @Test
    public void aNewRequestForTheOnlyCustomerIsPostedAndListed() throws Exception {
        SaActivity activity = openAndTapNew(1);
        Dialog checkIn = dialog(activity, "NEW SAR");
        // Lower case with a trailing space; the posted site is checked as "NW0100", so the value
        // is trimmed and upper-cased before sending.
        type(checkIn, R.id.et__sa_frag_new_site_id, "nw0100 ");
        type(checkIn, R.id.et__sa_frag_new_ticket_number, "CR-8100");
        type(checkIn, R.id.et__sa_frag_new_description, "Install radio");
        type(checkIn, R.id.et__sa_frag_new_duration, "3");
        type(checkIn, R.id.et__sa_frag_new_company, "Field Co");
        type(checkIn, R.id.et__sa_frag_new_extra_field, "+15550123");
        ((Spinner) checkIn.findViewById(R.id.sp__sa_frag_new_reason)).setSelection(2);
        checkIn.findViewById(R.id.rb__sa_frag_new_reference_type_cr).performClick();
        // Ticking both GSM and LTE is what yields the joined network value "GSM+LTE".
        checkIn.findViewById(R.id.cb__sa_frag_new_network_gsm).performClick();
        checkIn.findViewById(R.id.cb__sa_frag_new_network_lte).performClick();
        checkIn.findViewById(R.id.btn__sa_frag_new_ok).performClick();

        // The card appearing in the active list is awaited first, so the toast and the stored
        // request are checked only after the post completed.
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "NW0100") != null, 10));
        assertEquals("Request sent successfully", ShadowToast.getTextOfLatestToast());
        JsonNode request = lastRequest();
        assertEquals("NW0100", request.path("site").asText());
        assertEquals("GSM+LTE", request.path("network").asText());
        assertEquals("CR", request.path("referenceType").asText());
        // The typed duration "3" is posted as the ISO-8601 duration PT3H, three hours.
        assertEquals("PT3H", request.path("duration").asText());
        assertEquals("Incident", request.path("reason").asText());
        assertEquals("APPROVED", request.path("status").asText());
        // Northwind Mobile asks for no SMS.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    @Test
    public void fieldsAreCheckedBeforeAnythingIsPosted() throws Exception {
        SaActivity activity = openAndTapNew(1);
        // Counted before OK is pressed so the final equality proves nothing was posted.
        int requests = server.getData().withArray("siteAccessRequests").size();
        Dialog checkIn = dialog(activity, "NEW SAR");
        checkIn.findViewById(R.id.btn__sa_frag_new_ok).performClick();

        assertEquals("Invalid request", ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.et__sa_frag_new_site_id, R.id.et__sa_frag_new_ticket_number, R.id.et__sa_frag_new_description,
                R.id.et__sa_frag_new_duration, R.id.et__sa_frag_new_company, R.id.et__sa_frag_new_extra_field}) {
            // All six fields, company and extra field included, carry the same required-field
            // error for customer 1.
            assertEquals("This field is required", ((EditText) checkIn.findViewById(id)).getError().toString());
        }
        // With the site filled, the format rule now applies: for customer 1 an SG site fails,
        // whereas customer 2 accepts SG sites in the tests below.
        type(checkIn, R.id.et__sa_frag_new_site_id, "SG0100");
        checkIn.findViewById(R.id.btn__sa_frag_new_ok).performClick();
        assertEquals("Wrong format\nNW followed by four digits",
                ((EditText) checkIn.findViewById(R.id.et__sa_frag_new_site_id)).getError().toString());
        // Waits the full 2 so that any late post would have reached the server before counting.
        AppRunner.settle(() -> false, 2);
        assertEquals(requests, server.getData().withArray("siteAccessRequests").size());
        // The dialog stays open after a refusal so the entries can be corrected.
        assertTrue(checkIn.isShowing());
    }

    @Test
    public void aSiteThatIsAlreadyActiveIsRefused() throws Exception {
        // Customer 2's data already holds an active request for SG0002, which the dialog must
        // refuse.
        SaActivity activity = openAndTapNew(2);
        int requests = server.getData().withArray("siteAccessRequests").size();
        Dialog checkIn = dialog(activity, "NEW SAR");
        fill(checkIn, "SG0002", "PR-8002", "Second visit", "1");
        checkIn.findViewById(R.id.btn__sa_frag_new_ok).performClick();

        // The refusal comes as a new dialog, detected by the latest dialog no longer being the
        // request dialog; its message text sits in android.R.id.message.
        assertTrue(AppRunner.settle(() -> ShadowDialog.getLatestDialog() != checkIn, 5));
        assertEquals("You already have an active request for site SG0002",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        AppRunner.settle(() -> false, 2);
        assertEquals(requests, server.getData().withArray("siteAccessRequests").size());
    }

    @Test
    public void twoTapsPostOneRequestAndWithoutTheNetworkChoiceItsNetworkIsOther() throws Exception {
        // Southgate Fibre shows no network choice; here it asks for no SMS, as the SMS sent would outlive the test.
        ((ObjectNode) server.getData().withArray("saCustomers").get(1)).put("smsNotification", false);
        // With only customer 2 no selection dialog appears and, per the assertion at the end, no
        // network checkbox is ticked.
        SaActivity activity = openAndTapNew(2);
        int requests = server.getData().withArray("siteAccessRequests").size();
        Dialog checkIn = dialog(activity, "NEW SAR");
        fill(checkIn, "SG0100", "PR-8100", "Splice", "2");
        assertTrue(AppRunner.settle(AppRunner::quiet, 5));
        // Two taps on OK in a row; the count below must grow by exactly one.
        tap(checkIn.findViewById(R.id.btn__sa_frag_new_ok));
        tap(checkIn.findViewById(R.id.btn__sa_frag_new_ok));

        // Also waits for the list fetch so the refresh after posting is done before the request
        // array is counted.
        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "SG0100") != null && SaActivityTest.fetched(activity), 10));
        assertEquals(requests + 1, server.getData().withArray("siteAccessRequests").size());
        assertEquals("OTHER", lastRequest().path("network").asText());
    }

    @Test
    public void aCheckInForACustomerThatAsksForSmsAsksLeaveToSendAndSendsIt() throws Exception {
        ((ObjectNode) server.getData().withArray("saCustomers").get(1)).put("smsBodyTemplate", "$site $direction by $created_by_name");
        // Two customers bring up "Select customer" first; choosing customer 2, whose data asks for
        // SMS, opens the request dialog and requests SEND_SMS.
        SaActivity activity = openAndTapNew(1, 2);
        button(dialog(activity, "Select customer"), "Southgate Fibre").performClick();
        assertTrue(AppRunner.settle(() -> dialog(activity, "NEW SAR") != null, 5));
        assertArrayEquals(new String[] {Manifest.permission.SEND_SMS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Granted after the request was seen, so the later send is allowed.
        shadowOf(AppRunner.application()).grantPermissions(Manifest.permission.SEND_SMS);

        Dialog checkIn = dialog(activity, "NEW SAR");
        fill(checkIn, "SG0100", "PR-8100", "Splice", "2");
        checkIn.findViewById(R.id.btn__sa_frag_new_ok).performClick();

        assertTrue(AppRunner.settle(() -> card(activity, ACTIVE, "SG0100") != null, 10));
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+15550100", sms.getDestinationAddress());
        // The template's $site becomes SG0100, $direction becomes IN for a check-in, and
        // $created_by_name becomes the signed-in user's name.
        assertEquals("SG0100 IN by Sam Access", sms.getText());
    }
}
