package com.ericsson.engs.mobile.engsapp.util.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * An adapter that will be used together with the EndlessListView.
 *
 * @param <T>
 *            the type of the items in the adapter
 */
public abstract class EndlessAdapter<T> extends ArrayAdapter<T> {

    /**
     * Kept so subclasses can inflate their rows with the same layout that was passed to
     * ArrayAdapter.
     */
    private int layoutId;

    protected EndlessAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.layoutId = layoutId;
    }

    protected int getLayoutId() {
        return layoutId;
    }

}
