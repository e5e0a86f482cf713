/*
 * Loads remote configuration that decides whether an app update is demanded and whether the device
 * and EMM security checks run. It copies the values into public static fields that other classes,
 * such as SecurityUtils, read directly. setDefaultSettings should be called on the config instance
 * first, so that every key has a local fallback. fetchConfig then fetches and activates, and on
 * completion parses all keys into the static fields and clamps the exemption day and month. Until
 * that callback runs, the fields hold their Java defaults (false or null) or the initial values 7
 * and 30.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class FirebaseRemoteConfigUtils {

    private static final String GOOGLE_PLAY_APP_URL = "https://play.google.com/store/apps/details?id=com.ericsson.enss.mobile.enssapp";
    private static final String LOG_TAG = "#### FireRC";
    public static final String KEY_UPDATE_REQUIRED = "update_required";
    public static final String KEY_UPDATE_VERSION_CODE_REQUIRED = "update_version_code_fix_required";
    public static final String KEY_NEW_VERSION_CODE = "update_version_code";
    public static final String KEY_NEW_VERSION_NAME = "update_version_name";
    public static final String KEY_UPDATE_URL = "update_play_store_url";
    public static final String KEY_UPDATE_MESSAGE = "update_dialog_message";
    private static final String KEY_MOBILE_EMM_SECURITY_ENABLED = "mobile_emm_security_enabled";
    private static final String KEY_MOBILE_DEVICE_SECURITY_ENABLED = "mobile_device_security_enabled";
    private static final String KEY_SECURITY_EXEMPTION_DUE_MONTH = "security_exemption_due_month";
    private static final String KEY_SECURITY_EXEMPTION_DUE_DAY = "security_exemption_due_day";

    /**
     * Written only by updateConfigValues and read by SecurityUtils; the values change after each
     * completed fetch.
     */
    public static boolean UPDATE_REQUIRED_REMOTE_VALUE;
    public static boolean UPDATE_VERSION_CODE_REQUIRED_REMOTE_VALUE;
    public static String NEW_VERSION_CODE_REMOTE_VALUE;
    public static String NEW_VERSION_NAME_REMOTE_VALUE;
    public static String UPDATE_URL_REMOTE_VALUE;
    public static String UPDATE_MESSAGE_REMOTE_VALUE;
    /**
     * Initialised to the same month and day as the remote defaults, so the exemption deadline is
     * usable even before the first fetch completes.
     */
    public static int SECURITY_EXEMPTION_DUE_MONTH_REMOTE_VALUE = 7;
    public static int SECURITY_EXEMPTION_DUE_DAY_REMOTE_VALUE = 30;

    public static boolean MOBILE_DEVICE_SECURITY_CHECK_ENABLED_REMOTE_VALUE;
    public static boolean MOBILE_EMM_SECURITY_CHECK_ENABLED_REMOTE_VALUE;

    public static void setDefaultSettings(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        // With a minimum fetch interval of 3600 seconds, a fetch made within an hour of the last
        // successful one is served from cached values rather than from the server.
        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build());
        HashMap<String, Object> defaultConfigMap = new HashMap<>();
        // Booleans are given as the string "false" and numbers as Integer. Remote Config keeps
        // defaults as text and converts on read, so getBoolean parses "false" and getString on the
        // version code returns "33".
        defaultConfigMap.put(KEY_UPDATE_REQUIRED, "false");
        defaultConfigMap.put(KEY_UPDATE_VERSION_CODE_REQUIRED, "false");
        defaultConfigMap.put(KEY_NEW_VERSION_NAME, "2.8.0");
        defaultConfigMap.put(KEY_NEW_VERSION_CODE, 33);
        defaultConfigMap.put(KEY_UPDATE_URL, GOOGLE_PLAY_APP_URL);
        defaultConfigMap.put(KEY_UPDATE_MESSAGE, "Please update app to new version");
        defaultConfigMap.put(KEY_MOBILE_DEVICE_SECURITY_ENABLED, false);
        defaultConfigMap.put(KEY_MOBILE_EMM_SECURITY_ENABLED, false);
        defaultConfigMap.put(KEY_SECURITY_EXEMPTION_DUE_MONTH, 7);
        defaultConfigMap.put(KEY_SECURITY_EXEMPTION_DUE_DAY, 30);
        // The defaults are applied asynchronously. The get calls in updateConfigValues fall back
        // to these values for any key the server does not supply.
        mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigMap);
        Log.d(LOG_TAG, "firebase default config = " + defaultConfigMap.toString());
    }

    public static void fetchConfig(final FirebaseRemoteConfig mFirebaseRemoteConfig, Activity activity) {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {

                    @Override
                    public void onComplete(Task<Boolean> task) {
                        // onComplete runs whether the task succeeded or failed. On a failed fetch
                        // the fields are therefore still refreshed, from the last activated values
                        // or from the defaults.
                        FirebaseRemoteConfigUtils.updateConfigValues(mFirebaseRemoteConfig);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.w(LOG_TAG, "###  Error fetching config", e);
            }
        });
    }

    /**
     * Copies each key into its static field. The version code is read as a String even though its
     * default is numeric.
     */
    private static void updateConfigValues(FirebaseRemoteConfig mFirebaseRemoteConfig) {
        UPDATE_REQUIRED_REMOTE_VALUE = mFirebaseRemoteConfig.getBoolean(FirebaseRemoteConfigUtils.KEY_UPDATE_REQUIRED);
        NEW_VERSION_NAME_REMOTE_VALUE = mFirebaseRemoteConfig.getString(FirebaseRemoteConfigUtils.KEY_NEW_VERSION_NAME);
        UPDATE_VERSION_CODE_REQUIRED_REMOTE_VALUE = mFirebaseRemoteConfig.getBoolean(FirebaseRemoteConfigUtils.KEY_UPDATE_VERSION_CODE_REQUIRED);
        NEW_VERSION_CODE_REMOTE_VALUE = mFirebaseRemoteConfig.getString(FirebaseRemoteConfigUtils.KEY_NEW_VERSION_CODE);
        UPDATE_URL_REMOTE_VALUE = mFirebaseRemoteConfig.getString(FirebaseRemoteConfigUtils.KEY_UPDATE_URL);
        UPDATE_MESSAGE_REMOTE_VALUE = mFirebaseRemoteConfig.getString(FirebaseRemoteConfigUtils.KEY_UPDATE_MESSAGE);
        MOBILE_EMM_SECURITY_CHECK_ENABLED_REMOTE_VALUE = mFirebaseRemoteConfig.getBoolean(FirebaseRemoteConfigUtils.KEY_MOBILE_EMM_SECURITY_ENABLED);
        MOBILE_DEVICE_SECURITY_CHECK_ENABLED_REMOTE_VALUE = mFirebaseRemoteConfig.getBoolean(FirebaseRemoteConfigUtils.KEY_MOBILE_DEVICE_SECURITY_ENABLED);
        // getLong returns a long, which the cast narrows to int before the range checks below.
        SECURITY_EXEMPTION_DUE_MONTH_REMOTE_VALUE = (int) mFirebaseRemoteConfig.getLong(FirebaseRemoteConfigUtils.KEY_SECURITY_EXEMPTION_DUE_MONTH);
        SECURITY_EXEMPTION_DUE_DAY_REMOTE_VALUE = (int) mFirebaseRemoteConfig.getLong(FirebaseRemoteConfigUtils.KEY_SECURITY_EXEMPTION_DUE_DAY);
        // Only upper bounds are enforced. A day above 31, such as 45, becomes 30, and a month
        // above 12, such as 14, becomes 12. Values of zero or below pass through unchanged.
        if (SECURITY_EXEMPTION_DUE_DAY_REMOTE_VALUE > 31) {
            SECURITY_EXEMPTION_DUE_DAY_REMOTE_VALUE = 30;
        }
        if (SECURITY_EXEMPTION_DUE_MONTH_REMOTE_VALUE > 12) {
            SECURITY_EXEMPTION_DUE_MONTH_REMOTE_VALUE = 12;
        }
    }

}
