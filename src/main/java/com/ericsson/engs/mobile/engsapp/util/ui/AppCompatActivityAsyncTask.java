/*
 * Background-task base tied to an activity: the constructor rejects null and holds the activity
 * only weakly, so the task does not keep it alive.
 */
package com.ericsson.engs.mobile.engsapp.util.ui;

import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.Validate;

public abstract class AppCompatActivityAsyncTask<T extends AppCompatActivity, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<T> activityWeakReference;

    public AppCompatActivityAsyncTask(T activity) {
        Validate.notNull(activity);

        activityWeakReference = new WeakReference<>(activity);
    }

    protected T getActivity() {
        // Yields null once the activity has been garbage collected.
        return activityWeakReference.get();
    }
}
