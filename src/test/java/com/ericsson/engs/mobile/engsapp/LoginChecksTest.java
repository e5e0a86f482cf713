/*
 * Publishes remote-config values through a temporary properties file whose path is passed in the
 * system property firebase.remoteconfig.file. Each test writes the file before launching the app
 * or logging in, and then reads the alerts that the app shows. setUp creates the file in a new
 * process. tearDown empties the file, fetches once more and sets the two static security flags
 * back to false, so that later tests see the defaults.
 */
package com.ericsson.engs.mobile.engsapp;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import com.ericsson.engs.mobile.engsapp.activity.DashboardActivity;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.FirebaseRemoteConfigUtils;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The remote-config checks: the update alerts on the login screen and the security alerts on the logged-in screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginChecksTest {

    private File config;

    @Before
    public void setUp() throws Exception {
        AppRunner.newProcess();
        // A new file for each test, so the values one test publishes never reach another through
        // the file.
        config = File.createTempFile("remoteconfig", ".properties");
        System.setProperty("firebase.remoteconfig.file", config.getPath());
    }

    @After
    public void tearDown() throws Exception {
        // The stand-in keeps the activated values: publish none, so later tests see the defaults.
        Files.writeString(config.toPath(), "");
        // Fetching the emptied file replaces the values that were activated during the test.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // The flags are static fields that outlive the test, so they are also set back here.
        FirebaseRemoteConfigUtils.MOBILE_DEVICE_SECURITY_CHECK_ENABLED_REMOTE_VALUE = false;
        FirebaseRemoteConfigUtils.MOBILE_EMM_SECURITY_CHECK_ENABLED_REMOTE_VALUE = false;
        System.clearProperty("firebase.remoteconfig.file");
        config.delete();
    }

    @Test
    public void publishedUpdatesShowTheirAlertsOnTheLoginScreen() throws Exception {
        // Two published updates: one keyed by version name and one by version code, each expected
        // to raise its own alert.
        Files.writeString(config.toPath(), "update_required=true\nupdate_version_name=2.9.0\n"
                + "update_version_code_fix_required=true\nupdate_version_code=34\n");

        AppRunner.launch(AppRunner.launcherIntent());

        // Gathers the message text of every dialog shown so far, one per line, so one contains
        // check can find either alert.
        String alerts = shownDialogMessages();
        assertTrue(alerts, alerts.contains("Please update app to new version"));
        assertTrue(alerts, alerts.contains("Please update the application"));
    }

    @Test
    public void theSecurityChecksFollowTheirFlags() throws Exception {
        // The server is started here only because this test logs in.
        AppRunner.startServer();
        // A phone without a screen lock, and the screen timeout that every phone has.
        Settings.System.putInt(AppRunner.application().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60_000);
        Files.writeString(config.toPath(), "mobile_device_security_enabled=true\n");
        // With only the device flag set, a phone without a screen lock gets the device security
        // message after login.
        DashboardActivity dashboard = AppRunner.launch(AppRunner.login("both.user"));
        assertTrue(AppRunner.screenText(dashboard), AppRunner.screenText(dashboard).contains("ENSS requires following device security settings"));

        // With the EMM flag too, an employee past the exemption date is told to move and is logged off.
        Files.writeString(config.toPath(), "mobile_device_security_enabled=true\nmobile_emm_security_enabled=true\n");
        dashboard = AppRunner.launch(AppRunner.login("both.user"));
        assertTrue(AppRunner.screenText(dashboard), AppRunner.screenText(dashboard).contains("You will be logged off now"));
        // Cancelling the logoff dialog starts the logoff. A settle whose condition never holds
        // lets the app's pending work run before the session is checked.
        ShadowDialog.getLatestDialog().cancel();
        AppRunner.settle(() -> false, 0);
        assertFalse(SessionFacadeImpl.getInstance().isLoggedIn());
        // After the logoff the login screen is started; the bound of 5 allows it to arrive.
        assertEquals(LoginActivity.class.getName(), AppRunner.nextStartedActivity(5).getComponent().getClassName());
    }

    private static String shownDialogMessages() {
        StringBuilder text = new StringBuilder();
        // Reads the standard message view of each dialog shown, in the order they were shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            text.append(((TextView) dialog.findViewById(android.R.id.message)).getText()).append('\n');
        }
        return text.toString();
    }
}
