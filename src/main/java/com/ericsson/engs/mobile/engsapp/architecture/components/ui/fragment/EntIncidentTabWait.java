/*
 * Shows the waiting-incidents tab, which lists incidents with their notifications, refreshes them
 * through a REST task and stores them in Room. onCreateView wires the views, subscribes to the
 * view model's waiting-incident LiveData, fetches once and starts a timer that fetches again every
 * two minutes while the fragment is visible and its flag is on. Each fetch runs
 * MyWaitingIncidentsAsyncTask, and EntUtilsImpl writes a non-empty result to Room. The LiveData
 * then pushes the stored list to the adapter and to waitingIncidentList, which the search box
 * filters through the host EntActivity. A session-expired failure sends the user to LoginActivity.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.WaitEntIncidentAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.IncidentWithNotificationsDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter.EntIncidentWithNotificationsRecyclerViewAdapter;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.EntIncidentWithNotificationsDetailsDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.EntUtilsImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.viewmodel.EntViewModel;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.InvalidTwoFactorSessionException;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.IntentKeyEnum;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The host activity must be an EntActivity, because the search callback casts getActivity() to it.
 */
public class EntIncidentTabWait extends Fragment implements SearchView.OnQueryTextListener {
    private TextView tv;
    private ProgressBar pb;
    private RecyclerView rv;
    private EntIncidentWithNotificationsRecyclerViewAdapter adapter;
    private Toast toast;
    private EntViewModel entViewModel;
    /**
     * Holds the last list the LiveData delivered, unfiltered, so each search keystroke filters the
     * full list; it is null until the first delivery.
     */
    private List<IncidentWithNotifications> waitingIncidentList;
    /**
     * Pausing, stopping or destroying this instance turns its auto-refresh off until it starts or
     * resumes.
     */
    private volatile Boolean autoIncidentFetchActivated = Boolean.TRUE;
    /**
     * A new timer is created in each onCreateView and cancelled in onDestroyView, so each view has
     * one refresh schedule.
     */
    private Timer timer;

    private static final String LOG_TAG = "#### EntTabWait";
    private static final Logger LOGGER = LoggerFactory.getLogger(EntIncidentTabWait.class);
    /**
     * This is the timer period: 120000 ms is two minutes between automatic fetches.
     */
    private static final Integer WAITING_INCIDENTS_REFRESH_PERIOD_MILISECONDS = 120000;


    public EntIncidentTabWait() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View layout = inflater.inflate(R.layout.a__ent_incident_fragment_tab_ongoing, container, false);

        initViews(layout);
        // The observer is tied to this view's lifecycle, so onChanged is delivered only once
        // the fragment is started. By then the adapter below has been assigned.
        setupViewModel();
        // The fetch starts before the adapter exists. onPreExecute only needs tv and pb from
        // initViews, and onPostExecute runs after onCreateView has returned.
        fetchWaitingIncidentList(getContext());
        autoRefreshWaitingIncidentList(WAITING_INCIDENTS_REFRESH_PERIOD_MILISECONDS);

        EntIncidentWithNotificationsRecyclerViewAdapter.EntIncidentWithNotificationsRecyclerViewClickListener recyclerViewClickListener =
                new EntIncidentWithNotificationsRecyclerViewAdapter.EntIncidentWithNotificationsRecyclerViewClickListener() {
                    @Override
                    public void onClick(View view, int position, IncidentWithNotifications selectedIncident) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("incident", selectedIncident);

                        EntIncidentWithNotificationsDetailsDialog dialogFragment = new EntIncidentWithNotificationsDetailsDialog();
                        dialogFragment.setArguments(bundle);
                        dialogFragment.show(getFragmentManager(), "Incident Details");
                    }
                };


        adapter = new EntIncidentWithNotificationsRecyclerViewAdapter(getContext(), recyclerViewClickListener);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        return layout;
    }

    private void initViews(View layout) {
        tv = layout.findViewById(R.id.tv_ent_incident_frag_tab_ongoing_message);
        pb = layout.findViewById(R.id.pb_ent_incident_frag_tab_ongoing);
        rv = layout.findViewById(R.id.rv_ent_incident_frag_tab_ongoing);
    }

    private void setupViewModel() {
        entViewModel = ViewModelProviders.of(this).get(EntViewModel.class);
        entViewModel = ViewModelProviders.of(this).get(EntViewModel.class);

        entViewModel.getWaitingIncidentsWithNotificationsLiveData().observe(getViewLifecycleOwner(), new Observer<List<IncidentWithNotifications>>() {
            @Override
            public void onChanged(@Nullable List<IncidentWithNotifications> incidentsWithNotificationsList) {
                // Replaces the adapter's whole list with what Room holds, and keeps the same list
                // for search filtering.
                adapter.setIncidentList(incidentsWithNotificationsList);
                waitingIncidentList = incidentsWithNotificationsList;
            }
        });
    }

    /**
     * Needs a non-null context and the views set by initViews. It fetches only when the session
     * has at least one customer and the active network is connected, which excludes a network that
     * is still connecting. Otherwise it writes the reason into tv and leaves the list unchanged.
     */
    public void fetchWaitingIncidentList(Context context) {
        Log.d(LOG_TAG, "fetchWaitingIncidentList()");
        if (CollectionUtils.isNotEmpty(SessionFacadeImpl.getInstance().getEntCustomerList( ))) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (null != activeNetwork && activeNetwork.isConnected()) {
                new MyWaitingIncidentsAsyncTask(SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText("No active internet connection");
            }

        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText("No customers were assigned to you. Please contact support team");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * The delay argument is used as the repeat period, and the first tick is scheduled
     * immediately.
     */
    private void autoRefreshWaitingIncidentList(int delay){
        final EntIncidentTabWait thisFragment = this;

        // The Handler is created on the main thread, so posted runnables run there. The fetch
        // touches views and starts an AsyncTask, which must not happen on the timer's background
        // thread.
        final Handler handler = new Handler();
        timer = new Timer();

        Log.d(LOG_TAG,"autoIncidentFetchActivated = " + autoIncidentFetchActivated);

        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                // This is checked on the timer thread at every tick. While the fragment is hidden
                // or paused, the tick does nothing, but the timer keeps running.
                if (null != thisFragment && thisFragment.isVisible() && autoIncidentFetchActivated) {
                    Log.d(LOG_TAG,"running asyncTask -  fragment visible");
                    handler.post(new Runnable() {
                        public void run() {
                            // getContext() is null once the fragment is detached, and any
                            // exception from the fetch is logged here so it does not escape onto
                            // the main thread.
                            try {
                                fetchWaitingIncidentList(getContext());
                            } catch (Exception e) {
                                Log.d(LOG_TAG,"exception during running asyncTask" + e.getMessage() + "\ncause: " + e.getCause());
                                if (LOGGER.isWarnEnabled()) {
                                    LOGGER.warn("Exception thrown during autoIncidentFetchActivated", e);
                                }
                            }
                        }
                    });
                }
            }
        };
        timer.schedule(doAsynchronousTask, 0, delay);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view made again in onCreateView starts a new timer.
        timer.cancel();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sa, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.mn_sa_search);
        searchMenuItem.setVisible(true);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);

        MenuItem resfeshMngItem = menu.findItem(R.id.mn_sa_refresh);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returns false after starting the fetch so that normal menu handling can continue.
            case R.id.mn_sa_refresh: {
                fetchWaitingIncidentList(getContext());
                return false;
            }
            case R.id.mn_sa_search: {
                return false;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String keyWord) {
        // Filters the full stored list rather than the one on screen, so deleting characters
        // widens the results again. waitingIncidentList is passed as it is, which is null before
        // the first LiveData delivery.
        List<IncidentWithNotifications> filteredList = ((EntActivity) getActivity()).filterIncidentsByKeyWord(waitingIncidentList, keyWord);
        adapter.updateList(filteredList);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        autoIncidentFetchActivated = Boolean.TRUE;
    }

    @Override
    public void onResume() {
        super.onResume();
        autoIncidentFetchActivated = Boolean.TRUE;
    }

    @Override
    public void onPause() {
        super.onPause();
        autoIncidentFetchActivated = Boolean.FALSE;
    }

    @Override
    public void onStop() {
        super.onStop();
        autoIncidentFetchActivated = Boolean.FALSE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autoIncidentFetchActivated = Boolean.FALSE;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Runs the waiting-incident request from WaitEntIncidentAsyncTask and applies its outcome to
     * the views on the main thread; the base class exposes any failure in
     * waitingIncidentThrownException.
     */
    private class MyWaitingIncidentsAsyncTask extends WaitEntIncidentAsyncTask {

        public MyWaitingIncidentsAsyncTask(ImmutableSessionContent immutableSessionContent) { super(immutableSessionContent); }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("updating...");
        }

        @Override
        protected void onPostExecute(List<IncidentWithNotificationsDTO> waitingIncidentList) {
            super.onPostExecute(waitingIncidentList);
            if (null == waitingIncidentThrownException) {
                // Detaches the adapter during the update. Only a non-empty result attaches it
                // again, so an empty result leaves the list blank with just the message.
                rv.setAdapter(null);

                if (CollectionUtils.isEmpty(waitingIncidentList)) {
                    tv.setText("No items to display here");
                    pb.setVisibility(View.GONE);

                } else {
                    // Stores the DTOs in Room through the view model; the LiveData observer then
                    // delivers the stored list to the adapter.
                    EntUtilsImpl.getInstance().updateIncidentInRoomDb(waitingIncidentList, entViewModel);
                    rv.setAdapter(adapter);
                    tv.setVisibility(View.GONE);
                    pb.setVisibility(View.GONE);

                }

            } else if (waitingIncidentThrownException instanceof InvalidTwoFactorSessionException) {
                pb.setVisibility(View.GONE);
                if (null != getActivity() && null != getActivity().getApplicationContext()) {
                    Toast.makeText(getActivity().getApplicationContext(), "Your session expired", Toast.LENGTH_LONG).show();
                }
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Expired session: " + SessionFacadeImpl.getInstance().getUserDto().getId());
                }
                // Opens login as a new task with clear-top, carrying the current intent as an
                // extra, and then finishes this activity, if the tab is still attached to it.
                if (null != getActivity()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(IntentKeyEnum.LOGIN_REQUESTED_INTENT.getValue(), getActivity().getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    getActivity().finish();
                }

            } else {
                // Any other failure shows the generic error and leaves the adapter and list as
                // they were.
                tv.setText(R.string.error_generic);
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception " + SessionFacadeImpl.getInstance().getUserDto().getId() + "exception: " + waitingIncidentThrownException.getMessage());
                }
                pb.setVisibility(View.GONE);
            }
        }
    }
}
