package com.ericsson.engs.mobile.engsapp.util.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ericsson.engs.mobile.engsapp.util.ui.adapter.EndlessAdapter;

import java.util.List;

/**
 * A <code>ListView</code> that will dynamically update the content according to the amount of content that is added
 * to the associated {@link EndlessAdapter}.
 * 
 * @param <T>
 *            the type of the items in the list
 */
public abstract class EndlessListView<T> extends ListView implements AbsListView.OnScrollListener {

    private EndlessAdapter<T> adapter;
    private View footer;
    /**
     * Set when the footer is shown and loadData is requested, and cleared only by addNewData, so
     * scrolling never requests a second load before the previous one delivers.
     */
    private boolean isLoading;
    private EndlessListener listener;
    private boolean onScrollDisabled;

    public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view listens to its own scroll events to detect when the end of the list is on
        // screen.
        setOnScrollListener(this);
    }

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public EndlessListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    /**
     * Set a <code>EndlessListener</code>.
     * 
     * @param listener
     *            a listener implementation
     */
    public void setListener(EndlessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // While disabled, reaching the end requests nothing and isLoading keeps its value.
        if (onScrollDisabled) {
            return;
        }

        // Do not perform any action if it is not necessary
        if (getAdapter() == null) {
            return;
        }

        // An empty adapter never triggers a load, so the first items must be added some other way.
        if (getAdapter().getCount() == 0) {
            return;
        }

        // Index just past the last visible row. For example, first 15 plus 5 visible gives 20,
        // which meets a total of 20 and counts as the end.
        int lastInScreen = firstVisibleItem + visibleItemCount;
        if ((lastInScreen >= totalItemCount) && !(isLoading)) {
            // We know that we are at the end, so will show the loading view and notify the listener that
            // it should load more data
            addFooterView(footer);
            isLoading = true;
            listener.loadData();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // We do nothing with this one, but override it since we need an implementation of it
    }

    /**
     * Inflate a view from the provided resource id and use it as the loading footer view.
     * 
     * @param resource
     *            the resource id to use
     */
    public void setLoadingView(int resource) {
        LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footer = inflater.inflate(resource, null);
        // The footer is added here so the list can wrap its adapter for footers, which means this
        // should run before setAdapter. setAdapter then hides the footer until a load starts.
        addFooterView(footer);
    }

    /**
     * Use the provided {@link EndlessAdapter}.
     * 
     * @param adapter
     *            the adapter to use
     */
    public void setAdapter(EndlessAdapter<T> adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;

        // Hide the loading view until more data is requested
        removeFooterView(this.footer);
    }

    /**
     * Add the provided list and remove the loading view.
     * 
     * @param list
     *            a list with data to add
     */
    public void addNewData(List<T> list) {
        removeFooterView(footer);
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        // Cleared only after the items are in, so the next scroll to the end can request more.
        isLoading = false;
    }

    /**
     * Clear the view.
     */
    public void clear() {
        // Only the items are cleared. isLoading and the footer keep their current state.
        adapter.clear();
    }

    /**
     * Set to <code>true</code> if the onScroll event should not do anything.
     * 
     * @param onScrollDisabled
     *            indicate if the onScroll event should be disabled
     */
    public void setOnScrollDisabled(boolean onScrollDisabled) {
        this.onScrollDisabled = onScrollDisabled;
    }

    /**
     * {@link EndlessListView} uses this implementation for triggering new data to load.
     */
    public interface EndlessListener {

        /**
         * Load more data.
         */
        public void loadData();

    }

}
