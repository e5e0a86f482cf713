/*
 * Wraps Android SharedPreferences in two styles. Instances are bound to the app-wide user
 * preference file and share one Editor across calls. Static helpers open any named file, storing
 * ints directly and arbitrary objects as Gson JSON strings. Every write goes through commit, which
 * saves synchronously on the calling thread. Most reads and the instance field use the
 * ENSSApplication singleton's context, so that singleton must already be initialised.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class SharedPrefs {

    public static final String USER_SHARED_PREFS_NAME = "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs";
    public static final String FIREBASE_TOKEN = "firebaseToken";
    public static final String FIRESTORE_TOKEN = "firestoreToken";
    public static final String INCIDENT_HISTORY_DAYS_INTERVAL_SHARED_PREFS_KEY = "incidentHistoryInterval";
    public static final String ALARM_HISTORY_DAYS_INTERVAL_SHARED_PREFS_KEY = "alarmHistoryHourInterval";
    public static final String ACTIVE_WFM_CUSTOMER = "activeWfmCustomer";
    public static final String CUSTOMER_IDS_WITH_ALARM_PREFERENCE_SHARED_PREFS_KEY = "customerIdsWithAlarmPreferences";
    private static final String LOG_TAG = "#### ShPrefs";

    /**
     * Resolved when the instance is built, so the application singleton must already exist. One
     * Editor is kept and reused by every write on this instance.
     */
    private SharedPreferences sharedPreferences = ENSSApplication.getInstance().getSharedPreferences(USER_SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    private SharedPreferences.Editor editor = sharedPreferences.edit();


    public SharedPrefs() {
        // apply on a fresh editor has no pending changes, so it writes nothing.
        editor.apply();
    }

    /**
     * Writing a String under a key that already holds an int, such as the history interval, makes
     * later get(key, Integer) calls throw ClassCastException.
     */
    public void set(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String get(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * The Integer default is unboxed for getInt, so it must not be null.
     */
    public Integer get(String key, Integer defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void clear(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * Removes every key in the user preference file, not only those written through this instance.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public static void saveIntPreference(Context context, String identifier, String prefKey, Integer preferenceValue) {
        SharedPreferences.Editor editor = context.getSharedPreferences(identifier, Context.MODE_PRIVATE).edit();
        editor.putInt(prefKey, preferenceValue);
        editor.commit();
    }

    /**
     * getInt returns the stored int or the given default, boxed back to Integer here.
     */
    public static Integer retrieveIntPreference(String identifier, String prefKey, Integer defaultPreferenceValue) {
        Integer result = ENSSApplication.getInstance().getApplicationContext().
                getSharedPreferences(identifier, Context.MODE_PRIVATE).
                getInt(prefKey, defaultPreferenceValue);
        if (result == null) {
            return 10;
        } else {
            return result;
        }
    }

    /**
     * Returns 10 when no interval has been stored yet.
     */
    public synchronized Integer getIncidentHistoryDaysIntervalSharedPrefsKey() {
        return sharedPreferences.getInt(INCIDENT_HISTORY_DAYS_INTERVAL_SHARED_PREFS_KEY, 10);
    }

    public static <T> void saveObjectToSharedPreferences(Context context, String sharedPrefsName, String sharedPrefsKey, T objectToBeStored) {
        Log.d(LOG_TAG, "Calling saveObjectToSharedPreferences(prefName: " + sharedPrefsName + ", prefKey: " + sharedPrefsKey + ", objectToBeStored: " + String.valueOf(objectToBeStored));
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE).edit();
        // A null object is written as a null String, which the Editor treats as removing the key,
        // so a later read falls back to its default.
        String json = (objectToBeStored == null) ? null : new Gson().toJson(objectToBeStored);
        editor.putString(sharedPrefsKey, json);
        editor.commit();
    }

    public static <T> T getObjectFromSharedPreferences(String sharedPrefsName, String sharedPrefsKey, String defaultValue, Type classType) {
        Log.d(LOG_TAG, "Calling getObjectFromSharedPreferences(prefName: " + sharedPrefsName + ", prefKey: " + sharedPrefsKey + ")");
        SharedPreferences preferences = ENSSApplication.getInstance().getApplicationContext().
                getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        // A null defaultValue makes a missing key read as "", which ends in a null return. A
        // non-null default is first serialised, so "7" becomes the JSON string "\"7\"" and is then
        // parsed with classType, which must be able to read a JSON string.
        String json = (defaultValue == null) ? preferences.getString(sharedPrefsKey, "") :
                preferences.getString(sharedPrefsKey, new Gson().toJson(defaultValue));
        if (json == null || json.isEmpty()) {
            Log.d(LOG_TAG, "storedObject = " + null);
            return null;
        }
        // classType is a Type so that generic targets, such as a TypeToken list type, can be
        // passed. Gson can return null here, for example when the stored text is the JSON literal
        // null.
        T storedObject = new Gson().fromJson(json, classType);
        if (storedObject != null) {
            Log.d(LOG_TAG, "storedObject = " + storedObject.toString());
        }
        return storedObject;
    }
}
