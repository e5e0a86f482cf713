/*
 * Shows the ongoing incidents for the user's customers in a list, and refreshes them when the tab
 * opens, about once a minute while it is visible and active, and from the refresh menu item. A
 * fetch first checks for assigned customers and a network connection, then runs an async task. The
 * task's result is passed with the view model to EntUtilsImpl.updateIncidentInRoomDb; the list
 * itself is filled only by the view model's LiveData observer, which also keeps the copy that the
 * search box filters. A timer thread decides when to fetch and hands the work to the main thread
 * through a handler, gated by a volatile flag that lifecycle callbacks switch. An expired
 * two-factor session sends the user to the login screen.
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

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.OngoingEntIncidentAsyncTask;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntIncidentTabOngoing extends Fragment implements SearchView.OnQueryTextListener{

    private final static Logger LOGGER = LoggerFactory.getLogger(EntIncidentTabOngoing.class);

    private EntViewModel entViewModel;

    private TextView tv;

    /**
     * Latest list from the LiveData observer, kept as the source that search filters; it starts
     * empty, so a query typed before the first emission matches nothing.
     */
    private List<IncidentWithNotifications> ongoingIncidentList = new ArrayList<>();

    private ProgressBar pb;

    private RecyclerView rv;

    private EntIncidentWithNotificationsRecyclerViewAdapter adapter;

    private Toast toast;

    private static final String LOG_TAG = "#### EntTabOngo";

    /**
     * Timer period in milliseconds: 60000 ms is one minute between ticks.
     */
    private static final Integer ONGOING_INCIDENTS_REFRESH_PERIOD_MILISECONDS = 60000;

    /**
     * onStart and onResume set it true, and onPause, onStop and onDestroy set it false. The timer
     * thread reads it on every tick.
     */
    private volatile Boolean autoIncidentFetchActivated = true;

    /**
     * Created anew by each call of autoRefreshOngoingIncidentList and cancelled in onDestroyView;
     * a java.util.Timer cannot be rescheduled once cancelled, so a new one is always built.
     */
    private Timer timer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");

        View v = inflater.inflate(R.layout.a__ent_incident_fragment_tab_ongoing, container, false);
        // Views are bound first because setupViewModel, the fetch and the adapter setup below all
        // touch tv, pb or rv.
        initViews(v);
        setupViewModel();

        // AsyncTask.execute runs onPreExecute synchronously here, so the progress bar and
        // "updating..." appear at once; onPostExecute arrives later on the main thread, after this
        // method has returned.
        fetchOngoingIncidentList(getContext());
        autoRefreshOngoingIncidentList(ONGOING_INCIDENTS_REFRESH_PERIOD_MILISECONDS);

        // Tapping a row opens a details dialog with the tapped incident passed as a parcelable
        // under the key "incident".
        EntIncidentWithNotificationsRecyclerViewAdapter.EntIncidentWithNotificationsRecyclerViewClickListener listener =
                new EntIncidentWithNotificationsRecyclerViewAdapter.EntIncidentWithNotificationsRecyclerViewClickListener() {
                    @Override
                    public void onClick(View view, int position, IncidentWithNotifications incidentWithNotifications) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("incident", incidentWithNotifications);

                        EntIncidentWithNotificationsDetailsDialog dialog = new EntIncidentWithNotificationsDetailsDialog();
                        dialog.setArguments(bundle);
                        dialog.show(getFragmentManager(), "Incident Details");
                    }
                };


        // The adapter is assigned after setupViewModel registered its observer; that still works
        // because LiveData delivers values only once the view lifecycle is at least started, which
        // happens after this method returns.
        adapter = new EntIncidentWithNotificationsRecyclerViewAdapter(getContext(), listener);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        return v;
    }


    private void initViews(View v) {
        tv = v.findViewById(R.id.tv_ent_incident_frag_tab_ongoing_message);
        pb = v.findViewById(R.id.pb_ent_incident_frag_tab_ongoing);
        rv = v.findViewById(R.id.rv_ent_incident_frag_tab_ongoing);
    }

    private void setupViewModel() {
        // Scoped to this fragment, so the same view model instance is returned when the view is
        // recreated.
        entViewModel = ViewModelProviders.of(this).get(EntViewModel.class);
        entViewModel.getOngoingIncidentsWithNotificationsLiveData().observe(getViewLifecycleOwner(), new Observer<List<IncidentWithNotifications>>() {
            @Override
            public void onChanged(List<IncidentWithNotifications> incidentsWithNotifications) {
                adapter.setIncidentList(incidentsWithNotifications);
                ongoingIncidentList = incidentsWithNotifications; // for search purpose
            }
        });
    }

    public void fetchOngoingIncidentList(Context context) {
        Log.d(LOG_TAG, "fetchOngoingIncidentList()");
        // Three outcomes: with no customers assigned, or with no connected network, only a message
        // is shown in tv and no task starts; otherwise a task starts with the current immutable
        // session content.
        if (CollectionUtils.isNotEmpty(SessionFacadeImpl.getInstance().getEntCustomerList())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (isConnected) {
                new MyOngoingIncidentsAsyncTask(SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText("No active internet connection");
            }
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText("No customers were assigned to you. Please contact support team");
        }
    }

    /**
     * Inner class so its callbacks, which run on the main thread, can update this fragment's views
     * and view model; the base task supplies ongoingIncidentThrownException.
     */
    private class MyOngoingIncidentsAsyncTask extends OngoingEntIncidentAsyncTask {

        public MyOngoingIncidentsAsyncTask(ImmutableSessionContent immutableSessionContent) {
            super(immutableSessionContent);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("updating...");
        }

        @Override
        protected void onPostExecute(List<IncidentWithNotificationsDTO> incidentWithNotificationsDTOS) {
            super.onPostExecute(incidentWithNotificationsDTOS);

            // On success the adapter is detached first, so the list is blank while the result is
            // handled. An empty result leaves it detached and shows a message. A non-empty one is
            // passed with the view model to be stored, and the list refills through the LiveData
            // observer rather than from this result.
            if (ongoingIncidentThrownException == null) {
                rv.setAdapter(null);
                if (CollectionUtils.isEmpty(incidentWithNotificationsDTOS)) {
                    tv.setText("No items to display here");
                    pb.setVisibility(View.GONE);
                } else {
                    EntUtilsImpl.getInstance().updateIncidentInRoomDb(incidentWithNotificationsDTOS, entViewModel);
                    rv.setAdapter(adapter);
                    tv.setVisibility(View.GONE);
                    pb.setVisibility(View.GONE);
                }
            } else {
                // An expired two-factor session ends this screen; any other failure only shows the
                // generic error text and logs it at info level.
                if (ongoingIncidentThrownException instanceof InvalidTwoFactorSessionException) {
                    pb.setVisibility(View.GONE);
                    if (getActivity() != null && getActivity().getApplicationContext() != null) {
                        Toast.makeText(getActivity().getApplicationContext(), "Your session expired", Toast.LENGTH_LONG).show();
                    }
                    if (LOGGER.isWarnEnabled()) {
                        LOGGER.warn("Expired session: " + SessionFacadeImpl.getInstance().getUserDto().getId());
                    }
                    // Clears activities above the login screen and passes the current intent, so
                    // login knows what was requested. This activity is then finished. A tab no
                    // longer attached to it leaves both.
                    if (getActivity() != null) {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class)
                                .putExtra(IntentKeyEnum.LOGIN_REQUESTED_INTENT.getValue(), getActivity().getIntent())
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        getActivity().finish();
                    }

                } else {
                    tv.setText(R.string.error_generic);
                    if (LOGGER.isInfoEnabled()) {
                        LOGGER.info("Exception " + SessionFacadeImpl.getInstance().getUserDto().getId() + "exception: " + ongoingIncidentThrownException.getMessage());
                    }
                    pb.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the search and refresh items.
        setHasOptionsMenu(true);
    }

    private void autoRefreshOngoingIncidentList(int refreshPeriodMilisecond) {
        // Created on the main thread, where onCreateView runs, so posted runnables execute there;
        // the timer thread itself must not touch views or start the AsyncTask.
        final Handler handler = new Handler();
        timer = new Timer();

        final EntIncidentTabOngoing thisFragment = this;
        Log.d(LOG_TAG, "autoIncidentFetchActivated = " + autoIncidentFetchActivated);

        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                // Checked on the timer thread at each tick: a hidden tab, or one past onPause,
                // skips this tick, but the timer keeps running and checks again next period.
                if(thisFragment != null && thisFragment.isVisible() && autoIncidentFetchActivated) {
                    Log.d(LOG_TAG, "running asyncTask -  fragment visible" );
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                fetchOngoingIncidentList(getContext());

                            }catch(Exception e) {
                                // Failures, such as a null context once the fragment is detached,
                                // are caught so they do not propagate out of the main-thread
                                // runnable and crash the app.
                                Log.d(LOG_TAG, "exception during running asyncTask" + e.getMessage() + "\ncause: " + e.getCause());
                                if (LOGGER.isWarnEnabled()) {
                                    LOGGER.warn("Exception thrown during autoIncidentFetchActivated", e);
                                }
                            }
                        }
                    });
                }
            }
        };
        // First tick at once, then fixed-delay repeats every refreshPeriodMilisecond ms; with
        // 60000, a visible, resumed tab fetches about once a minute.
        timer.schedule(doAsynchronousTask, 0, refreshPeriodMilisecond);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view made again in onCreateView starts a new timer.
        timer.cancel();
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the shared menu, shows its search item and sets this fragment as the query
        // listener; the refresh item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_sa, menu);

        MenuItem miSearch = menu.findItem(R.id.mn_sa_search);
        miSearch.setVisible(true);
        SearchView searchView = (SearchView) miSearch.getActionView();

        searchView.setOnQueryTextListener(this);

        menu.findItem(R.id.mn_sa_refresh);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.mn_sa_search:
                // Returning false lets normal menu processing continue, so the search action view
                // can still expand.
                return false;
            case R.id.mn_sa_refresh:
                fetchOngoingIncidentList(getContext());
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // False leaves submission to the SearchView's default handling, since filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Assumes the host is EntActivity; otherwise the cast throws ClassCastException. Filtering
        // runs over the last LiveData list, not the adapter's current contents, so deleting
        // characters widens the match again.
        EntActivity entActivity = (EntActivity) getActivity();
        List<IncidentWithNotifications> incidentsFound = entActivity.filterIncidentsByKeyWord(ongoingIncidentList, query);
        adapter.updateList(incidentsFound);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        autoIncidentFetchActivated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        autoIncidentFetchActivated = true;

    }

    /**
     * A paused tab can still be visible, so this flag, not isVisible alone, is what stops timer
     * fetches here.
     */
    @Override
    public void onPause() {
        super.onPause();
        autoIncidentFetchActivated = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        autoIncidentFetchActivated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autoIncidentFetchActivated = false;

    }

}
