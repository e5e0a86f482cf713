/*
 * Same pattern for dialog fragments: the constructor rejects null and holds the fragment only
 * through a weak reference.
 */
package com.ericsson.engs.mobile.engsapp.util.ui;

import android.os.AsyncTask;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.Validate;

public abstract class DialogFragmentAsyncTask<T extends DialogFragment, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final WeakReference<T> fragmentWeakReference;

    public DialogFragmentAsyncTask(T fragment) {
        Validate.notNull(fragment);

        fragmentWeakReference = new WeakReference<>(fragment);
    }

    protected T getFragment() {
        // Null once the fragment has been garbage collected, so subclasses must check it.
        return fragmentWeakReference.get();
    }
}
