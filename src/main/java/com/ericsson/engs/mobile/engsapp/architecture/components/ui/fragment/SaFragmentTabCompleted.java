/*
 * Shows the completed site-access-requests tab. onCreateView reads the customer list from the
 * session, starts one fetch of completed requests, builds the adapter and subscribes to the view
 * model's completed-request LiveData; the refresh menu item fetches again. MyAsyncTask's result
 * becomes Sar entities, each named from customerDTOList, which are inserted through
 * SaCommonViewModel. The LiveData then feeds the adapter and sarList. Typing in the search box
 * filters sarList by six text fields without changing the stored data.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.CompletedSaAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SarDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter.SaComplRecyclerViewAdapter;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.SaDetailsDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.viewmodel.SaCommonViewModel;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.InvalidTwoFactorSessionException;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.IntentKeyEnum;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaFragmentTabCompleted extends Fragment implements SearchView.OnQueryTextListener {
    private TextView tv;
    private ProgressBar pb;
    private RecyclerView rv;
    SaComplRecyclerViewAdapter adapter;
    private SaCommonViewModel saCommonViewModel;
    /**
     * Holds the last list the LiveData delivered; the search always filters this full list.
     */
    private List<Sar> sarList;
    /**
     * Read from the session on each onCreateView; getCustomerName looks up names here by id.
     */
    public List<SaCustomerDTO> customerDTOList;

    private static final String LOG_TAG = "#### SaTabCompleted";
    private static final Logger LOGGER = LoggerFactory.getLogger(EntIncidentTabFinished.class);

    public SaFragmentTabCompleted() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");

        customerDTOList = SessionFacadeImpl.getInstance().getSaCustomerList();
        View layout = inflater.inflate(R.layout.a__sa_fragment_tab_completed, container, false);

        initViews(layout);
        // The fetch starts before the adapter and view model exist. onPreExecute only needs tv and
        // pb from initViews, and onPostExecute, which uses the adapter and view model, runs after
        // onCreateView has returned.
        fetchCompletedeSars(getContext());

        SaComplRecyclerViewAdapter.RecyclerViewClickListener recyclerViewClickListener = new SaComplRecyclerViewAdapter.RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position, Sar ticket) {
                Bundle sarBundle = new Bundle();
                sarBundle.putParcelable("sar", ticket);
                SaDetailsDialog saDetailsDialog = new SaDetailsDialog();
                saDetailsDialog.setArguments(sarBundle);
                saDetailsDialog.show(getFragmentManager(), "Details");
            }
        };

        adapter = new SaComplRecyclerViewAdapter(getContext(), recyclerViewClickListener);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        // Subscribes only after the adapter is assigned, because onChanged writes straight into
        // it.
        setupViewModel();

        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void initViews(View layout) {
        tv = layout.findViewById(R.id.tv_sa_frag_tab_completed_message);
        pb = layout.findViewById(R.id.pb_sa_frag_tab_completed);
        rv = layout.findViewById(R.id.rv_sa_frag_tab_completed);
    }

    private void setupViewModel() {

        saCommonViewModel = ViewModelProviders.of(this).get(SaCommonViewModel.class);
        saCommonViewModel.getCompletedSarListLiveData().observe(getViewLifecycleOwner(), new Observer<List<Sar>>() {
            @Override
            public void onChanged(@Nullable List<Sar> sarList) {
                adapter.setSarList(sarList);
                SaFragmentTabCompleted.this.sarList = sarList;
            }
        });
    }

    /**
     * Treats a network that is still connecting as online. Without an active network it shows the
     * offline message and leaves the current list in place.
     */
    private void fetchCompletedeSars(Context context) {
        Log.d(LOG_TAG, "fetchCompletedeSars()");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork && activeNetwork.isConnectedOrConnecting()) {
            new MyAsyncTask(SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText("Offline. Please check your internet connection and refresh the page.");
        }
    }

    /**
     * Falls back to a label with the id, so id 42 with no matching entry gives "customer (42)".
     * The loop does not stop at a match, so if two entries share an id the later name wins.
     */
    private String getCustomerName(int customerId) {
        String customerName = "customer (" + customerId + ")";
        for (SaCustomerDTO customerDTO : customerDTOList) {
            if (customerDTO.getId() == customerId) {
                customerName = customerDTO.getName();
            }
        }
        return customerName;
    }

    /**
     * Builds one Sar per DTO, resolving the customer name along the way. A null or empty list
     * returns before anything is inserted.
     */
    private void updateSarsInRoomDb(List<SarDTO> completedSarList) {
        List<Sar> sarList = new ArrayList<>();

        if (CollectionUtils.isEmpty(completedSarList)) {
            return;
        }

        Log.d(LOG_TAG,"Total completed sars = " + completedSarList.size());
        for (SarDTO completedSarDto : completedSarList) {
            Sar sar = new Sar(completedSarDto.getSiteAccessRequestId(), completedSarDto.getSiteAccessRequestDetailsId(), completedSarDto.getCreatedAt(), completedSarDto.getDirection(),
                    completedSarDto.getStatus(), completedSarDto.getDescription(), completedSarDto.getCompany(), completedSarDto.getConclusion(), completedSarDto.getSite(),
                    completedSarDto.getCustomerId(), getCustomerName(completedSarDto.getCustomerId()),
                    completedSarDto.getNetwork(), completedSarDto.getReason(), completedSarDto.getExtraField(), completedSarDto.getZone(),
                    completedSarDto.getReferenceType(),
                    completedSarDto.getTicket(), completedSarDto.getDuration(), completedSarDto.isCompleted(),
                    completedSarDto.isCheckInAproved(), completedSarDto.isCheckOutRequested(), completedSarDto.isAbandonedAfterApprovedCheckIn(), completedSarDto.isAutoApprovedAsWoExists(), completedSarDto.isAutoCommentWfmAsWoExists(),
                    completedSarDto.isMarkedCompletedAfterDeniedCheckIn());

            sarList.add(sar);
            // Each Sar is inserted separately through the view model; the LiveData observer then
            // pushes the stored list to the adapter.
            saCommonViewModel.insertSar(sar);
        }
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
                fetchCompletedeSars(getContext());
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
        // Matching ignores case because the keyword and each field are lowercased, so "AB" matches
        // a site id "xab1".
        keyWord = keyWord.toLowerCase();
        List<Sar> sarListFiltered = new ArrayList<>();
        // If no list has been delivered yet, the adapter is left as it is and the event still
        // counts as handled.
        if (CollectionUtils.isNotEmpty(sarList)) {
            for (Sar sar : sarList) {
                // A request is kept when its site id, reason, network, ticket number, customer
                // name or description contains the keyword, so an empty keyword keeps every
                // request.
                if (sar.getSiteId().toLowerCase().contains(keyWord)
                        | sar.getReason().toLowerCase().contains(keyWord)
                        | sar.getNetwork().toLowerCase().contains(keyWord)
                        | sar.getTicketNumber().toLowerCase().contains(keyWord)
                        | sar.getCustomerName().toLowerCase().contains(keyWord)
                        | sar.getDescription().toLowerCase().contains(keyWord)) {
                    sarListFiltered.add(sar);
                }
            }
            adapter.updateList(sarListFiltered);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Runs the completed-request call from CompletedSaAsyncTask and applies its outcome to the
     * views on the main thread; failures arrive in completedSarThrownException.
     */
    private class MyAsyncTask extends CompletedSaAsyncTask {

        public MyAsyncTask(ImmutableSessionContent immutableSessionContent) {
            super(immutableSessionContent);
            Log.d(LOG_TAG, "construct AsyncTask");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("updating...");
        }

        @Override
        protected void onPostExecute(List<SarDTO> completedSarList) {
            super.onPostExecute(completedSarList);
            if (null == completedSarThrownException) {
                // Detaches the adapter while Room is updated. Only a non-empty result attaches it
                // again, so an empty result leaves a blank list with the message.
                rv.setAdapter(null);

                if (CollectionUtils.isEmpty(completedSarList)) {
                    tv.setText("No items to display here");
                } else {
                    updateSarsInRoomDb(completedSarList);
                    rv.setAdapter(adapter);
                    tv.setVisibility(View.GONE);
                }
                pb.setVisibility(View.GONE);

            } else if (completedSarThrownException instanceof InvalidTwoFactorSessionException) {
                pb.setVisibility(View.GONE);
                if (null != getActivity()) {
                    Toast.makeText(getActivity().getApplicationContext(), "Your session expired", Toast.LENGTH_LONG).show();
                }
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Expired session: " + SessionFacadeImpl.getInstance().getUserDto().getId());
                }
                // Opens login as a new task with clear-top, carrying the current intent as an
                // extra, if the tab is still attached to its activity.
                if (null != getActivity()) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(IntentKeyEnum.LOGIN_REQUESTED_INTENT.getValue(), getActivity().getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }

            } else {
                // Any other failure shows the generic error and leaves the adapter and list as
                // they were.
                tv.setText(R.string.error_generic);
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception " + SessionFacadeImpl.getInstance().getUserDto().getId() + "exception: " + completedSarThrownException.getMessage());
                }
            }
            // Hides the progress bar after every outcome, including the branches that already hid
            // it.
            pb.setVisibility(View.GONE);
        }
    }
}
