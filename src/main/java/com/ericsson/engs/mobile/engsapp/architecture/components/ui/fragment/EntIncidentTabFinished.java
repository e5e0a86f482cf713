/*
 * Shows the user's finished incidents in a searchable list that reloads itself while the tab is
 * visible. onCreateView wires the view model observer, runs a first fetch and starts a Timer that
 * repeats the fetch every two minutes. A fetch needs assigned customers and an active network, and
 * then runs MyFinishedEntIncidentsAsyncTask. That task hands non-empty results to EntUtilsImpl
 * with the view model. The list the user sees comes from the LiveData observer, which keeps only
 * incidents whose alarm started within the stored history days, and keeps that list as
 * finishedIncidentList for the search filter. The options menu adds refresh, a dialog to change
 * the history days (capped at 30), and a search box that filters through EntActivity.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.FinishedEntIncidentAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.IncidentWithNotificationsDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter.EntIncidentWithNotificationsRecyclerViewAdapter;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.EntIncidentWithNotificationsDetailsDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.EntUtilsImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;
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

/**
 * Also acts as its own SearchView listener, so typed text filters the list shown in this tab.
 */
public class EntIncidentTabFinished extends Fragment implements SearchView.OnQueryTextListener{

    private static final String LOG_TAG = "#### EntTabFin";
    private static final Logger LOGGER = LoggerFactory.getLogger(EntIncidentTabFinished.class);
    /**
     * 120000 ms is 2 × 60 × 1000. It is used as the Timer period, and the first tick has no delay.
     */
    private static final Integer FINISHED_INCIDENTS_REFRESH_PERIOD_MILISECONDS = 120000; //2 minutes
    private EntViewModel entViewModel;
    private TextView tv;
    private ProgressBar pb;
    private RecyclerView rv;
    private EntIncidentWithNotificationsRecyclerViewAdapter adapter;
    /**
     * Static, so its value is shared by every instance of this tab. Each timer tick checks it and
     * does nothing when it is false.
     */
    private static Boolean autoIncidentFetchActivated = true;
    /**
     * Read again each time the list changes; 10 when no value is stored.
     */
    private Integer daysHistory = SharedPrefs.retrieveIntPreference(
            "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs",
            "incidentHistoryInterval",
            10);

    private Toast toast ;
    /**
     * Null until the observer first delivers data. Afterwards it holds the date-filtered list the
     * adapter shows, and the search filter works on it.
     */
    private List<IncidentWithNotifications> finishedIncidentList;
    /**
     * Created in autoRefreshFinishedIncidentList and cancelled in onDestroyView.
     */
    private Timer timer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d (LOG_TAG, "onCreateView");
        View view = inflater.inflate(R.layout.a__ent_incident_fragment_tab_finished, container, false);
        initViews(view);
        setupViewModel();

        // Fetches at once, so the list starts to load without waiting for the timer.
        fetchFinishedIncidentList(getContext());

        // Each onCreateView call starts a new Timer with its own thread; onDestroyView cancels it.
        autoRefreshFinishedIncidentList(FINISHED_INCIDENTS_REFRESH_PERIOD_MILISECONDS);


        EntIncidentWithNotificationsRecyclerViewAdapter.EntIncidentWithNotificationsRecyclerViewClickListener listener =
                new EntIncidentWithNotificationsRecyclerViewAdapter.EntIncidentWithNotificationsRecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position, IncidentWithNotifications clickedItem) {
                // The clicked incident is passed as a Parcelable under the key "incident" to a
                // details dialog shown with the tag "Incident Details".
                Bundle bundle = new Bundle();
                bundle.putParcelable("incident",clickedItem);
                EntIncidentWithNotificationsDetailsDialog entIncidentWithNotificationsDetailsDialog = new EntIncidentWithNotificationsDetailsDialog();
                entIncidentWithNotificationsDetailsDialog.setArguments(bundle);
                entIncidentWithNotificationsDetailsDialog.show(getFragmentManager(), "Incident Details");

            }
        };

        adapter = new EntIncidentWithNotificationsRecyclerViewAdapter(getContext(), listener);

        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        return view;
    }

    private void initViews(View view) {
        tv = view.findViewById(R.id.tv_ent_incident_frag_tab_finished_message);
        pb = view.findViewById(R.id.pb_ent_incident_frag_tab_finished);
        rv = view.findViewById(R.id.rv_ent_incident_frag_tab_finished);
    }

    private void setupViewModel(){
        entViewModel = ViewModelProviders.of(this).get(EntViewModel.class);
        // With the view as lifecycle owner, updates arrive only once it is at least started.
        // That is after onCreateView has assigned adapter. The last list is kept for the search
        // filter.
        entViewModel.getFinishedIncidentsWithNotificationsForLastDaysLiveData()
                .observe(getViewLifecycleOwner(), new Observer<List<IncidentWithNotifications>>() {
            @Override
            public void onChanged(List<IncidentWithNotifications> incidentWithNotifications) {
                // Only the incidents whose alarm started within the history days now set are
                // listed, and searched.
                daysHistory = SharedPrefs.retrieveIntPreference(
                        "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs",
                        "incidentHistoryInterval",
                        10);
                // daysHistory is unboxed and multiplied as a long, so there is no int overflow.
                // With 10 days the cutoff is now minus 864000000 ms, so an incident whose alarm
                // started 11 days ago is dropped. Incidents with no alarm start time are always
                // dropped.
                long since = System.currentTimeMillis() - daysHistory * 86400000L;
                finishedIncidentList = new ArrayList<>();
                for (IncidentWithNotifications incident : incidentWithNotifications) {
                    if (incident.getAlarmStartTime() != null && incident.getAlarmStartTime().getTime() >= since) {
                        finishedIncidentList.add(incident);
                    }
                }
                // A new list is built on every change, so filtered results from an earlier search
                // are replaced.
                adapter.setIncidentList(finishedIncidentList);

            }
        });

    }


    public void fetchFinishedIncidentList(Context context){
        Log.d (LOG_TAG, "fetchFinishedIncidentList()");
        // With no customers assigned, or no active network, only a message is shown and no task is
        // started.
        if (CollectionUtils.isNotEmpty(SessionFacadeImpl.getInstance().getEntCustomerList())){
            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();

            if (isConnected){
                // Each call starts a new task; the refresh menu, the settings dialog and every
                // timer tick all come through here.
                new MyFinishedEntIncidentsAsyncTask(SessionFacadeImpl.getInstance()
                        .getImmutableSessionContent()).execute();
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText("No active internet connection");
            }

        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText("No customers were assigned to you. Please contact support team");
        }

    }

    public void setDaysForIncidentHistory(){
        // A numeric field with a dialog-width margin, wrapped in a FrameLayout so that the margins
        // apply.
        final EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setRawInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint("number of days (max:30)");

        FrameLayout container = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        input.setLayoutParams(params);
        container.addView(input);

        // The current value is read only to show it in the dialog message.
        Integer daysHistoryInterval = SharedPrefs.retrieveIntPreference(
                "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs",
                "incidentHistoryInterval",
                10);

        new AlertDialog.Builder(getContext())
                .setMessage(getContext().getString(R.string.incident_history_message) + " " + daysHistoryInterval + " days")
                .setCancelable(false)

                .setView(container)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input saves nothing, but the fetch at the end of this handler
                        // still runs.
                        if (TextUtils.isEmpty(input.getText().toString())) {
                            toast.makeText(getContext(), "No data inserted", Toast.LENGTH_SHORT).show();

                        }
                        else if (Double.parseDouble(input.getText().toString()) > 30){
                            toast.makeText(getContext(), "Maximum allowed history for 30 days", Toast.LENGTH_LONG).show();
                            input.setText("30");
                            Integer days = Integer.parseInt(input.getText().toString());

                            SharedPrefs.saveIntPreference(getContext(),
                                    "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs",
                                    "incidentHistoryInterval",
                                    days);

                        }

                        else {
                            Integer days = Integer.parseInt(input.getText().toString());

                            SharedPrefs.saveIntPreference(getContext(),
                                    "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs",
                                    "incidentHistoryInterval",
                                    days);
                            toast.makeText(getContext(), getContext().getString(R.string.successfully_completed_operation), Toast.LENGTH_LONG).show();
                        }
                        // Runs after every OK press. The observer reads the stored days again on
                        // each change, so a new value takes effect once the list is reported
                        // again.
                        fetchFinishedIncidentList(getContext());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button only closes the dialog; the stored value is
                        // unchanged.
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * An inner class, so it updates this fragment's views directly. It branches on
     * finishedIncidentThrownException, a field inherited from FinishedEntIncidentAsyncTask.
     */
    private class MyFinishedEntIncidentsAsyncTask extends FinishedEntIncidentAsyncTask {
        public MyFinishedEntIncidentsAsyncTask(ImmutableSessionContent sessionContent){
            super(sessionContent);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            // tv stays visible through onPostExecute, so the empty and error messages below
            // replace this text.
            tv.setText("updating...");
        }

        @Override
        protected void onPostExecute(List<IncidentWithNotificationsDTO> finishedIncidentList) {
            super.onPostExecute(finishedIncidentList);
            if (finishedIncidentThrownException == null){
                // The adapter is detached while results are handled. It is attached again only for
                // a non-empty result, so after an empty one no rows are shown.
                rv.setAdapter(null);

                if (CollectionUtils.isEmpty(finishedIncidentList)){
                    tv.setText("No items to display here");
                    pb.setVisibility(View.GONE);
                } else {
                    // Results are not given to the adapter here; they reach it through the
                    // LiveData observer.
                    EntUtilsImpl.getInstance().updateIncidentInRoomDb(finishedIncidentList, entViewModel);
                    rv.setAdapter(adapter);
                    tv.setVisibility(View.GONE);
                    pb.setVisibility(View.GONE);
                }

            } else {
                // An expired two-factor session sends the user to login, passing the current
                // intent so it can be restored afterwards, and closes this activity, if the tab
                // is still attached to it.
                if (finishedIncidentThrownException instanceof InvalidTwoFactorSessionException) {
                    pb.setVisibility(View.GONE);

                    if (getActivity() != null && getActivity().getApplicationContext() != null) {
                        Toast.makeText(getActivity().getApplicationContext(), "Your session expired", Toast.LENGTH_LONG).show();
                    }

                    if (LOGGER.isWarnEnabled()) {
                        LOGGER.warn("Expired session: " + SessionFacadeImpl.getInstance().getUserDto().getId());
                    }
                    if (getActivity() != null) {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class)
                                .putExtra(IntentKeyEnum.LOGIN_REQUESTED_INTENT.getValue(), getActivity().getIntent())
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                        getActivity().finish();
                    }
                } else {
                    // Errors other than an expired session leave the list as it was and show the
                    // generic error text.
                    tv.setText(R.string.error_generic);
                    if (LOGGER.isWarnEnabled()) {
                        LOGGER.warn("Exception " + SessionFacadeImpl.getInstance().getUserDto().getId() + "exception: " + finishedIncidentThrownException.getMessage());
                    }
                    pb.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not used for this
        // fragment.
        setHasOptionsMenu(true);
    }


    private void autoRefreshFinishedIncidentList(final int incidentListRefreshPeriod){
        // The Handler is created on the thread that calls this method, which is the main thread
        // from onCreateView. The fetch is posted to it because the TimerTask runs on the Timer's
        // own thread.
        final Handler handler = new Handler();
        timer = new Timer();
        Log.d(LOG_TAG,"autoIncidentFetchActivated = " + autoIncidentFetchActivated);
        final Fragment currentFragmentFinished = this;

        final TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks are skipped while the tab is not visible, so hidden tabs do not fetch.
                if (currentFragmentFinished == null || !currentFragmentFinished.isVisible()){
                    return;
                }
                if (autoIncidentFetchActivated){
                    Log.d(LOG_TAG,"running asyncTask -  fragment visible");
                    handler.post(new Runnable() {
                        public void run() {
                            // Exceptions from a fetch are caught and logged, so one failed tick
                            // does not stop later ones.
                            try {
                                fetchFinishedIncidentList(getContext());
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
        timer.schedule(doAsynchronousTask, 0, incidentListRefreshPeriod);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks and ends this view's Timer thread; the next onCreateView
        // starts a new one.
        timer.cancel();
    }

        // Menu initial settings
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_sa, menu);

        // Locate the Search-menu-item and instantiate a SearchView object from the same
        MenuItem menuItem = menu.findItem(R.id.mn_sa_search);
        menuItem.setVisible(true);

        // The search action view sends its text changes to this fragment.
        SearchView searchView = (SearchView) menuItem.getActionView();

        // Setup suggestion to only be handled by current fragment
        searchView.setOnQueryTextListener(this);

        // Locate the refresh-menu-item
        menuItem = menu.findItem(R.id.mn_sa_refresh);

        // Locate the Entereprise settings
        menuItem = menu.findItem(R.id.mn_ent_settings);
        // Shows the settings item, which opens the history-days dialog.
        menuItem.setVisible(true);


        // Insert the superclass menu-item
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    // Action on menu selected
    public boolean onOptionsItemSelected(android.view.MenuItem menuItem) {
        // Each handled item returns false, so normal handling of the event can continue. The
        // search item needs no action here because its action view handles the input.
        switch (menuItem.getItemId()) {

            case R.id.mn_sa_refresh:
                fetchFinishedIncidentList(getContext());
                return false;
            case R.id.mn_ent_settings:
                setDaysForIncidentHistory();
                return false;
            case R.id.mn_sa_search:
                return false;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    public boolean onQueryTextChange(String newText) {
        // The host activity must be EntActivity, or this cast throws ClassCastException. The
        // filter runs on the list that the tab shows.
        final List<IncidentWithNotifications> filteredList = ((EntActivity)getActivity()).filterIncidentsByKeyWord(
                finishedIncidentList,
                newText
        );



        // Forward filtered list to existing adapter.
        adapter.updateList(filteredList);

        return true;
    }

    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action; filtering happens
        // only as the text changes.
        return false;
    }

}
