/*
 * Tests the dashboard's role-based module buttons, its request-access and report-error links, and
 * its update-profile and debug-information menu items, each under a signed-in user. Profile
 * reloads are steered by editing the user's JSON in the server's data directly. Mail actions are
 * checked by unwrapping the chooser the app starts.
 */
package com.ericsson.engs.mobile.engsapp;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        server = AppRunner.startServer();
    }

    @Test
    public void theDashboardOffersTheModulesOfTheUsersRoles() throws Exception {
        DashboardActivity dashboard = AppRunner.launch(AppRunner.login("both.user"));
        assertTrue(dashboard.findViewById(R.id.btn___dashboard_menu_ent).isShown());
        dashboard.findViewById(R.id.btn___dashboard_menu_sa).performClick();
        assertEquals(SaActivity.class.getName(), AppRunner.nextStartedActivity(0).getComponent().getClassName());

        // Signs in again as a user without the ENT role in the same process and opens the
        // dashboard directly, since only the buttons' visibility is checked.
        AppRunner.login("sa.user");
        dashboard = AppRunner.launch(new Intent(AppRunner.application(), DashboardActivity.class));
        assertTrue(dashboard.findViewById(R.id.btn___dashboard_menu_sa).isShown());
        assertFalse(dashboard.findViewById(R.id.btn___dashboard_menu_ent).isShown());
    }

    @Test
    public void theRequestAccessLinkChecksTheRequiredFieldsThenWritesTheMail() throws Exception {
        DashboardActivity dashboard = AppRunner.launch(AppRunner.login("both.user"));
        tapLink(dashboard.findViewById(R.id.tv__dashboard_request_access_message));
        // With zero seconds, settle only lets the main looper run for a moment, enough to show the
        // dialog fragment's dialog.
        AppRunner.settle(() -> false, 0);
        Dialog dialog = ((DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("tag")).getDialog();

        dialog.findViewById(R.id.btn__app_permission_request_ok).performClick();
        // The form has no module chosen, so OK starts nothing and marks the module label with an
        // error.
        assertNull(AppRunner.nextStartedActivity(0));
        assertNotNull(((TextView) dialog.findViewById(R.id.tv__app_permission_request_module_label)).getError());

        ((RadioButton) dialog.findViewById(R.id.rb__app_permission_request_ent)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et__app_permission_request_role)).setText("Viewer");
        ((RadioButton) dialog.findViewById(R.id.rb__app_permission_request_e_employee)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et__app_permission_request_client)).setText("Harbor Bank");
        ((EditText) dialog.findViewById(R.id.et__app_permission_request_client_country)).setText("Sweden");
        dialog.findViewById(R.id.btn__app_permission_request_ok).performClick();
        Intent mail = mailOf(AppRunner.nextStartedActivity(0));
        assertEquals("sysadmin@company.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Client (Operator): Harbor Bank"));
    }

    @Test
    public void theReportErrorLinkWritesTheMail() throws Exception {
        DashboardActivity dashboard = AppRunner.launch(AppRunner.login("both.user"));
        tapLink(dashboard.findViewById(R.id.tv__dashboard_report_error_message));
        Intent mail = mailOf(AppRunner.nextStartedActivity(0));
        assertEquals("error.support@mobile-support.example", mail.getData().getSchemeSpecificPart());
        assertEquals("ENSS mobile error report from BOTH.USER", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void updateProfileReloadsTheUserAndCustomersAlsoAfterAFailedTry() throws Exception {
        DashboardActivity dashboard = AppRunner.launch(AppRunner.login("both.user"));
        // Puts a non-boolean into the flag, so this first reload is expected to fail; the
        // two-second settle lets it end.
        user("both.user").put("ericssonEmployee", "maybe");
        shadowOf(dashboard).clickMenuItem(R.id.updateProfile);
        AppRunner.settle(() -> false, 2);

        // Restores the flag and drops the second ENT customer, so the next reload should leave
        // exactly one customer, the one at index 0.
        user("both.user").put("ericssonEmployee", true).withArray("entCustomers").remove(1);
        shadowOf(dashboard).clickMenuItem(R.id.updateProfile);

        // The reload runs in the background, so the test waits up to 30 seconds for its success
        // toast.
        assertTrue(AppRunner.settle(() -> "User profile updated".equals(ShadowToast.getTextOfLatestToast()), 30));
        assertEquals(1, SessionFacadeImpl.getInstance().getEntCustomerList().size());
        assertEquals("Harbor Bank", SessionFacadeImpl.getInstance().getEntCustomerList().get(0).getName());
    }

    @Test
    public void debugInformationShowsTheReportAndMailsIt() throws Exception {
        DashboardActivity dashboard = AppRunner.launch(AppRunner.login("both.user"));
        shadowOf(dashboard).clickMenuItem(R.id.showDebugInformation);
        AppRunner.settle(() -> false, 0);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) dashboard.getSupportFragmentManager()
                .findFragmentByTag("debugInformationDialogFragment")).getDialog();
        TextView report = dialog.findViewById(R.id.throwableReportTextView);
        // The report text fills in asynchronously, so the test waits for it before tapping the
        // mail button.
        assertTrue(AppRunner.settle(() -> report.getText().length() > 0, 10));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("error.support@mobile-support.example", mailOf(AppRunner.nextStartedActivity(0)).getData().getSchemeSpecificPart());
    }

    /**
     * Returns the live node in the server's data, so edits to it are served on the next fetch; an
     * unknown id fails the test.
     */
    private ObjectNode user(String id) {
        for (JsonNode user : server.getData().withArray("users")) {
            if (user.path("id").asText().equals(id)) {
                return (ObjectNode) user;
            }
        }
        throw new AssertionError("No user " + id);
    }

    /** Taps the link at the end of the text, as LinkMovementMethod does. */
    private static void tapLink(TextView textView) {
        Spanned text = (Spanned) textView.getText();
        // Takes the first clickable span; a text with no span throws, and a plain non-Spanned text
        // fails the cast.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(textView);
    }

    private static Intent mailOf(Intent chooser) {
        // The app wraps each mail in a chooser, and the mail intent travels in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
