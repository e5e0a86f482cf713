// A stand-in for the Firebase client class com.google.firebase.crash.FirebaseCrash:
// reports go to the log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    private static final String LOG_TAG = "FirebaseCrash";

    public static void report(Throwable throwable) {
        Log.e(LOG_TAG, "report", throwable);
    }
}
