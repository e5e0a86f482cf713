/*
 * Decides, from the Remote Config flags held in FirebaseRemoteConfigUtils and the logged-in user's
 * type, whether to show an EMM distribution warning, enforce EMM by logging out, or check the
 * device's lock screen and screen timeout. The matching dialog is shown through ViewUtils.
 * securityCheckBasedOnUserTypeAndBuild is the entry point and relies on the config fields having
 * been filled by a completed fetch; with both flags false it does nothing. The device check runs
 * only on API 23 and later. It leads either to the set-password dialog or, on a secured device, to
 * the timeout check.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SecurityUtils {

    /**
     * The timeout limit in minutes. It is multiplied by 60 before being compared with seconds,
     * giving 600 seconds.
     */
    private static final Integer MAXIMUM_DEVICE_SCREEN_TIMEOUT_IN_MINUTES = 10;

    /**
     * With both flags on, employees get the EMM dialog and other users get the device check. With
     * only the device flag on, every user gets the device check. With only the EMM flag on,
     * nothing happens.
     */
    public static void securityCheckBasedOnUserTypeAndBuild(Activity currentActivity) {

        // the build type of this build is "release"
        if (FirebaseRemoteConfigUtils.MOBILE_EMM_SECURITY_CHECK_ENABLED_REMOTE_VALUE &&
                FirebaseRemoteConfigUtils.MOBILE_DEVICE_SECURITY_CHECK_ENABLED_REMOTE_VALUE &&
                (!"release".toLowerCase().equals("release_emm"))) {

            // getUserDto is dereferenced without a check, so this needs an active session with a
            // user.
            if (SessionFacadeImpl.getInstance().getUserDto().isEricssonEmployee()) {

                // The deadline is built from a fixed year plus the configured month and day, at
                // 02:00 in the default time zone. With the defaults it is month 7, day 30.
                DateTime d = new DateTime(
                        2020,
                        FirebaseRemoteConfigUtils.SECURITY_EXEMPTION_DUE_MONTH_REMOTE_VALUE,
                        FirebaseRemoteConfigUtils.SECURITY_EXEMPTION_DUE_DAY_REMOTE_VALUE,
                        2,
                        0);

                DateTimeFormatter fmt = DateTimeFormat.forPattern("dd/MMM/yyyy");
                String dateString = fmt.print(d);

                // Past the deadline, the dialog logs the user out whichever way it is closed.
                // Before it, the user may choose "later" and keep working.
                if (d.isBeforeNow()) {
                    ViewUtils.displayAlertDialogAndLogoutUser(
                            currentActivity,
                            "ENSS security notification",
                            "For Ericsson employees the application is now distributed through EMM Store only."
                                    + " \n\nYou will be logged off now. \n\nPlease proceed with EMM installation.",
                            "https://docs.example/sites/DigitalWorkspace/SitePages/Enterprise-Mobility-P.aspx",
                            "see EMM instructions");
                } else {
                    ViewUtils.displayAlertDialog(
                            currentActivity,
                            "ENSS security notification",
                            "Starting " + dateString
                                    + ", for Ericsson employees the application will be distributed through EMM Store only.\n\n"
                                    + "You will not be able to use the current version of the app after this date.\n\n"
                                    + "Please proceed with EMM installation.",
                            "https://docs.example/sites/DigitalWorkspace/SitePages/Enterprise-Mobility-P.aspx",
                            "see EMM instructions", "later");
                }
            } else {
                checkDeviceSecurityConfiguration(currentActivity);
            }
        }

        if ((!FirebaseRemoteConfigUtils.MOBILE_EMM_SECURITY_CHECK_ENABLED_REMOTE_VALUE) &&
                FirebaseRemoteConfigUtils.MOBILE_DEVICE_SECURITY_CHECK_ENABLED_REMOTE_VALUE) {
            checkDeviceSecurityConfiguration(currentActivity);
        }
    }

    /**
     * Requires API 23 because KeyguardManager.isDeviceSecure first exists there; older devices are
     * skipped without any dialog.
     */
    private static void checkDeviceSecurityConfiguration(Activity currentActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                KeyguardManager km = (KeyguardManager) currentActivity.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
                // The setting is stored in milliseconds, so 1800000 becomes 1800 seconds. If the
                // setting is absent, getInt throws, and the catch below swallows it so that no
                // dialog appears.
                Integer screenTimeoutInSeconds = Settings.System.getInt(currentActivity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT) / 1000;

                // An unsecured device gets only the lock-screen dialog. The timeout is checked
                // only once a lock exists.
                if (km != null && !km.isDeviceSecure()) {
                    Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                    ViewUtils.displayAlertDialogAndOpenIntent(currentActivity,
                            "ENSS security settings",
                            "ENSS requires following device security settings: \n\nmin. screen lock type: Pattern\n" +
                                    "max. screen timeout: " + MAXIMUM_DEVICE_SCREEN_TIMEOUT_IN_MINUTES + " minutes", intent,
                            "go to settings"
                    );
                } else {
                    checkScreenTimeout(currentActivity, screenTimeoutInSeconds);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows a dialog only above 600 seconds. For example, 1800 seconds gives the label "30
     * minutes", while exactly 600 passes with no dialog.
     */
    private static void checkScreenTimeout(Activity currentActivity, Integer screenTimeoutInSeconds) {
        if (screenTimeoutInSeconds > MAXIMUM_DEVICE_SCREEN_TIMEOUT_IN_MINUTES * 60) {
            Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
            String timeoutLabel = screenTimeoutInSeconds <= 60 ?
                    screenTimeoutInSeconds + " seconds" :
                    screenTimeoutInSeconds / 60 + " minutes";
            ViewUtils.displayAlertDialogAndOpenIntent(currentActivity,
                    "ENSS security settings",
                    "ENSS requires a maximum of " +
                            MAXIMUM_DEVICE_SCREEN_TIMEOUT_IN_MINUTES + " minutes screen timeout on the device." + "\n\n" +
                            "The screen timeout is set to " + timeoutLabel + " currently.\n\n" +
                            "Please adjust it accordingly.", intent,
                    "go to display settings"
            );
        }
    }

}
