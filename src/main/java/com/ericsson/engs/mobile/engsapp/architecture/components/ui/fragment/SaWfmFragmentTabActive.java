/*
 * Shows two lists on one tab: the user's active site access requests (SARs), fetched from a server
 * and mirrored through a view model, and the work orders of a WFM account. onCreateView wires the
 * views and starts one SAR fetch at once. It also starts a Timer that refetches SARs every 30
 * seconds while the fragment is visible and the lifecycle flag allows it, and it fetches work
 * orders when a customer with a WFM preference exists and WFM credentials are stored. SAR results
 * go from MyActiveAsyncTask.onPostExecute through updateSarsInRoomDb into the view model, whose
 * LiveData observer feeds the adapter and the list used by search. Buttons in either list open
 * dialogs that target this fragment with a request code, and onActivityResult reruns the matching
 * fetch on RESULT_OK.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.activity.LoginActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.ActiveSaAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.WfmWoAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SarDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaEriChatActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter.SaActiveRecyclerViewAdapter;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter.WoRecyclerViewAdapter;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.AlarmsDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.SaCheckInDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.SaCheckOutDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.SaCustomerSelectDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.SaWfmSettingsDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.WoDetailsDialogFragment;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog.WoStatusDialog;
import com.ericsson.engs.mobile.engsapp.architecture.components.viewmodel.SaCommonViewModel;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.siteaccess.WfmKeyPrefKeyEnum;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.InvalidTwoFactorSessionException;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ChangeWfmWorkOrderStatusDialogFragmentBundleKeyEnum;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Direction;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WfmWorkOrderDTO;
import com.ericsson.engs.mobile.engsapp.util.IntentKeyEnum;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the query listener of the search action view in the options menu, so typing filters both
 * the SAR list and the work-order list at once.
 */
public class SaWfmFragmentTabActive extends Fragment implements SearchView.OnQueryTextListener  {
    private static final String LOG_TAG = "#### SaTabActive";
    private static final Logger LOGGER = LoggerFactory.getLogger(SaWfmFragmentTabActive.class);

    /**
     * Chooses the check-in path by the number of customers. With no customers
     * (CollectionUtils.isEmpty also treats null as empty) it shows an informational dialog. With
     * exactly one, it adds that customer to the given bundle under "customerDTO" and opens the
     * check-in dialog directly. With two or more, it passes the bundle unchanged to a customer
     * selection dialog. Both dialogs target this fragment with SA_NEW_FRAGMENT_REQUEST_CODE, so an
     * OK result refreshes the active SARs in onActivityResult.
     */
    public void checkIn(Bundle bundle) {
        if (CollectionUtils.isEmpty(customerDTOList)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage("No customers were assigned to you. Please contact your coordinator.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        // Both handlers are empty because an AlertDialog button click dismisses
                        // the dialog by itself; the dialog only informs.
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            alertDialogBuilder.show();
        } else if (customerDTOList.size() == 1) {
            // The bundle is changed in place here, so the caller's bundle now also carries the
            // customer.
            SaCustomerDTO customer = customerDTOList.get(0);
            Log.d(LOG_TAG, "customer: " + customer);
            bundle.putParcelable("customerDTO", customer);
            SaCheckInDialog saCheckInDialog = new SaCheckInDialog();
            saCheckInDialog.setTargetFragment(this, SA_NEW_FRAGMENT_REQUEST_CODE);
            saCheckInDialog.setArguments(bundle);
            saCheckInDialog.show(getFragmentManager(), "NEW SAR");
        } else {
            SaCustomerSelectDialog saCustomerSelectionDialog = new SaCustomerSelectDialog();
            saCustomerSelectionDialog.setTargetFragment(this, SA_NEW_FRAGMENT_REQUEST_CODE);
            saCustomerSelectionDialog.setArguments(bundle);
            saCustomerSelectionDialog.show(getFragmentManager(), "Select customer");
        }
    }

    private TextView tvMessageSa, tvMessageWfm;
    private RecyclerView rvSa, rvWfm;
    private FloatingActionButton fabAddSar;
    private ProgressBar pb, pbWo;
    private SaActiveRecyclerViewAdapter adapter;
    private WoRecyclerViewAdapter woAdapter;
    private SaCommonViewModel saCommonViewModel;
    private AlarmsDialog alarmsDialog;
    /**
     * 30000 ms is 30 seconds; it is passed to autoRefreshActiveSarList as the timer period.
     */
    private static final Integer ACTIVE_SAR_REFRESH_PERIOD_MILISECONDS = 30000;
    /**
     * Loaded from the session in onCreateView, before any fetch. checkIn, getCustomerById and
     * getCustomerName read it, so it must be set before a SAR response is processed.
     */
    public List<SaCustomerDTO> customerDTOList;
    /**
     * Static and replaced by a new empty list in each onCreateView. updateSarsInRoomDb fills it
     * and then assigns it to SaActivity.ACTIVE_SAR_SITE_LIST, so from then on both names refer to
     * one list object, and clearing either empties both.
     */
    public static ArrayList<String> activeSiteList;
    private SearchView searchView = null;
    /**
     * The latest list delivered by the LiveData observer; onQueryTextChange filters it.
     */
    private List<Sar> sarList;
    /**
     * The latest work-order response, kept even when it is empty; onQueryTextChange filters it.
     */
    private List<WfmWorkOrderDTO> myWoList;
    /**
     * Request codes given to the dialogs so onActivityResult can tell which one returned: 1
     * check-out, 2 new check-in, 3 alarms, 4 work-order status.
     */
    public static final int SA_ACTIVE_FRAGMENT_REQUEST_CODE = 1;
    public static final int SA_NEW_FRAGMENT_REQUEST_CODE = 2;
    public static final int SA_ALARMS_FRAGMENT_REQUEST_CODE = 3;
    public static final int WFM_FRAGMENT_REQUEST_CODE = 4;
    /**
     * The alarm buttons set these statics right before they show AlarmsDialog with no arguments.
     * They hold the last site and customer chosen for alarms.
     */
    public static Integer FETCHING_ALRMS_CUSTOMER_ID = 0;
    public static String FETCHING_ALRMS_CUSTOMER_NAME = "";
    public static SaCustomerDTO saCustomerWithWFM;
    public static String FETCHING_ALARMS_SITE_ID = "";
    private Boolean isWfmMenuVisible;
    /**
     * Created by autoRefreshActiveSarList and cancelled in onDestroyView, one per created view.
     */
    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters here. initViews must run first, because both fetches write to the message
        // views and the tasks' onPreExecute show the progress bars. customerDTOList must be loaded
        // before a SAR response is turned into entities. setupViewModel runs last but still before
        // any task's onPostExecute, which is posted to the UI thread after this method returns and
        // uses saCommonViewModel.
        Log.d(LOG_TAG, "onCreateView");

        View view = inflater.inflate(R.layout.a__sa_fragment_tab_active_sa_wfm, container, false);
        initViews(view);
        customerDTOList = SessionFacadeImpl.getInstance().getSaCustomerList();
        activeSiteList = new ArrayList<>();
        fetchActiveSars(getContext());
        autoRefreshActiveSarList(ACTIVE_SAR_REFRESH_PERIOD_MILISECONDS);
        fetchWfmWos(getContext());
        // The work-order task runs asynchronously, so myWoList here holds only what an earlier
        // fetch stored; for a new instance it is null.
        Log.d(LOG_TAG, "mywoList after fetchWos: " + this.myWoList);

        SaActiveRecyclerViewAdapter.RecyclerViewClickListener listenerSaActiveRV = new SaActiveRecyclerViewAdapter.RecyclerViewClickListener() {
            @Override
            public void onClick(View v, int position, Sar sar) {
                // Each click builds a bundle with the SAR and its customer. getCustomerById
                // returns a new empty SaCustomerDTO when no customer id matches, so the dialogs
                // never get a null customer from here.
                Bundle sarBundle = new Bundle();
                sarBundle.putParcelable("sar", sar);
                sarBundle.putParcelable("customerDTO", getCustomerById(sar.getCustomerID()));
                switch (v.getId()) {
                    case R.id.btn_sa_rv_item_active_check_out:
                        Log.d(LOG_TAG, "Tab Active -check out- clicked sar: " + sar.getSiteId());
                        SaCheckOutDialog saCheckOutDialog = new SaCheckOutDialog();
                        // The check-out dialog targets SA_ACTIVE_FRAGMENT_REQUEST_CODE, so an OK
                        // result refetches the active SARs.
                        saCheckOutDialog.setTargetFragment(SaWfmFragmentTabActive.this, SA_ACTIVE_FRAGMENT_REQUEST_CODE);
                        saCheckOutDialog.setArguments(sarBundle);
                        saCheckOutDialog.show(getFragmentManager(), "Check out");
                        break;
                    case R.id.btn_sa_rv_item_active_check_alarms:
                        Log.d(LOG_TAG, "Tab Active -check alarms- clicked sar: " + sar.getSiteId());
                        // The statics are set before the dialog is shown, because the dialog gets
                        // no bundle.
                        FETCHING_ALARMS_SITE_ID = sar.getSiteId();
                        FETCHING_ALRMS_CUSTOMER_ID = sar.getCustomerID();
                        FETCHING_ALRMS_CUSTOMER_NAME = sar.getCustomerName();
                        alarmsDialog = AlarmsDialog.getInstance();
                        alarmsDialog.setTargetFragment(SaWfmFragmentTabActive.this, SA_ALARMS_FRAGMENT_REQUEST_CODE);
                        alarmsDialog.show(getFragmentManager(), "Alarms");
                        break;
                    case R.id.btn_sa_rv_item_active_chat:
                        Log.d(LOG_TAG, "chat button clicked " + sar.getSarId() + " / " + sar.getSiteId() + " / " + sar.getCustomerID());
                        Toast.makeText(getActivity().getApplicationContext(), "open chat window",
                                Toast.LENGTH_SHORT).show();
                        // Every extra is passed as a String, so the numeric ids are converted with
                        // toString. The chat screen gets the SAR details id, not the SAR id.
                        Intent startChat = new Intent(getActivity(), SaEriChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("CHAT_SARD_ID", Long.toString(sar.getSarDetailsId()));
                        bundle.putString("CHAT_CLIENT_ID", Integer.toString(sar.getCustomerID()));
                        bundle.putString("CHAT_SITE_ID", sar.getSiteId());
                        bundle.putString("CHAT_TT_ID", sar.getTicketNumber());
                        bundle.putString("CHAT_SAR_CREATED_ON_TIME", Long.toString(sar.getCreatedAt()));
                        Log.d(LOG_TAG, "clientId/sarId = " + sar.getCustomerID() + "/" + sar.getSarId());
                        startChat.putExtras(bundle);
                        startActivity(startChat);
                        break;
                }
            }
        };

        adapter = new SaActiveRecyclerViewAdapter(getContext(), listenerSaActiveRV);
        rvSa.setAdapter(adapter);
        rvSa.setLayoutManager(new LinearLayoutManager(getContext()));


        // Handles the buttons of a work-order row. Every branch that needs a customer uses
        // SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER instead of customerDTOList.
        final WoRecyclerViewAdapter.RecyclerViewClickListener listenerSaWfmWoRV = new WoRecyclerViewAdapter.RecyclerViewClickListener() {
            @Override
            public void onClick(View v, int position, WfmWorkOrderDTO wfmWorkOrderDTO) {
                Toast.makeText(getContext(), "clicked", Toast.LENGTH_SHORT);
                switch (v.getId()) {

                    case R.id.btn_sa_rv_item_active_wfm_wo_check_in:

                        Log.d(LOG_TAG, "check-in/out button clicked");
                        // A check-in from a work order is refused when its site already has an
                        // active request. activeSiteList is filled by updateSarsInRoomDb and
                        // emptied when a fetch finds no active request.
                        if (CollectionUtils.isNotEmpty(activeSiteList) && activeSiteList.contains(wfmWorkOrderDTO.getSite())) {
                            Toast.makeText(getActivity().getApplicationContext(), "you already have an active site access request for this site",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // Unlike the fab path, this bundle carries the work order and the WFM
                            // account's customer but no activeSiteList. The dialog still targets
                            // SA_NEW_FRAGMENT_REQUEST_CODE, so an OK result refreshes the SARs.
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("wfmWorkOrderDTO", wfmWorkOrderDTO);
                            bundle.putParcelable("customerDTO", SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER);
                            SaCheckInDialog saCheckInDialog = new SaCheckInDialog();
                            saCheckInDialog.setTargetFragment(SaWfmFragmentTabActive.this, SA_NEW_FRAGMENT_REQUEST_CODE);
                            saCheckInDialog.setArguments(bundle);
                            saCheckInDialog.show(getFragmentManager(), "NEW SAR");
                        }
                        break;
                    case R.id.btn_sa_rv_item_active_wfm_wo_status:
                        // The status dialog targets WFM_FRAGMENT_REQUEST_CODE, so an OK result
                        // refetches the work orders instead of the SARs.
                        WoStatusDialog woStatusDialog = new WoStatusDialog();
                        Bundle args = new Bundle();
                        args.putParcelable("wfmWorkOrderDTO", wfmWorkOrderDTO);
                        woStatusDialog.setTargetFragment(SaWfmFragmentTabActive.this, WFM_FRAGMENT_REQUEST_CODE);
                        woStatusDialog.setArguments(args);
                        woStatusDialog.show(getFragmentManager(), "woStatusDialog");
                        break;

                    case R.id.btn_sa_rv_item_active_wfm_wo_details:
                        Toast.makeText(getActivity().getApplicationContext(), "fetching work order details...",
                                Toast.LENGTH_LONG).show();
                        Log.d(LOG_TAG, "details button clicked");
                        // The details dialog gets only the site and the NOC reference id under the
                        // enum keys and has no target fragment, so it reports nothing to
                        // onActivityResult.
                        WoDetailsDialogFragment woDetailsDialogFragment = new WoDetailsDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(ChangeWfmWorkOrderStatusDialogFragmentBundleKeyEnum.SITE_KEY.getValue(), wfmWorkOrderDTO.getSite());
                        bundle.putString(ChangeWfmWorkOrderStatusDialogFragmentBundleKeyEnum.NOC_REF_IF_KEY.getValue(), wfmWorkOrderDTO.getNocRefId());
                        woDetailsDialogFragment.setArguments(bundle);
                        woDetailsDialogFragment.show(getFragmentManager(), "woDetailsDialogFragment");
                        break;

                    case R.id.ib_sa_rv_item_active_wfm_wo_site_location:
                        String latitude = wfmWorkOrderDTO.getLatitude();
                        String longitude = wfmWorkOrderDTO.getLongitude();
                        // Inserts a decimal point after the first two characters of each
                        // coordinate: a latitude "4512345" becomes "45.12345". Each value needs at
                        // least two characters, or substring throws.
                        String lat = latitude.substring(0, 2) + "." + latitude.substring(2);
                        String lon = longitude.substring(0, 2) + "." + longitude.substring(2);
                        String loc = "http://www.google.com/maps/place/" + lat + "," + lon;
                        Intent goToMarker = new Intent(Intent.ACTION_VIEW, Uri.parse(loc));
                        goToMarker.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        goToMarker.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                        goToMarker.setData(Uri.parse(loc));
                        startActivity(goToMarker);
                        break;

                    case R.id.btn_sa_rv_item_active_wfm_wo_check_alarms:
                        // These alarms use the WFM account's customer, so
                        // SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER must be set before this button is
                        // pressed.
                        FETCHING_ALARMS_SITE_ID = wfmWorkOrderDTO.getSite();
                        FETCHING_ALRMS_CUSTOMER_ID = SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getId();
                        FETCHING_ALRMS_CUSTOMER_NAME = SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getName();
                        alarmsDialog = AlarmsDialog.getInstance();
                        alarmsDialog.setTargetFragment(SaWfmFragmentTabActive.this, SA_ALARMS_FRAGMENT_REQUEST_CODE);
                        alarmsDialog.show(getFragmentManager(), "Alarms");

                        break;
                }
            }
        };
        woAdapter = new WoRecyclerViewAdapter(getContext(), listenerSaWfmWoRV);
        rvWfm.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWfm.setAdapter(woAdapter);

        // Hands the current active sites to checkIn under "activeSiteList", so the check-in or
        // selection dialog receives them together with the customer.
        fabAddSar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(LOG_TAG, "Active requests for: " + activeSiteList);
                Bundle activeRequestBundle = new Bundle();
                activeRequestBundle.putStringArrayList("activeSiteList", activeSiteList);
                checkIn(activeRequestBundle);
            }
        });

        setupViewModel();
        return view;
    }


    /**
     * Any non-OK result, such as a cancelled dialog, is ignored. Codes 1 and 2 refetch the SARs
     * and code 4 refetches the work orders. Code 3 from the alarms dialog and unknown codes only
     * reach the final log line.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "\n resultCode = " + resultCode);
        Log.d(LOG_TAG, "\n requestCode = " + requestCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SA_ACTIVE_FRAGMENT_REQUEST_CODE:
                Log.d(LOG_TAG, "requestCode = " + requestCode);
                Toast.makeText(getActivity().getApplicationContext(), "Request sent successfully",
                        Toast.LENGTH_LONG).show();
                // Starts the task directly, so unlike fetchActiveSars there is no connectivity
                // check first.
                new MyActiveAsyncTask(SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();
                break;
            case SA_NEW_FRAGMENT_REQUEST_CODE:
                Log.d(LOG_TAG, "requestCode = " + requestCode);
                Toast.makeText(getActivity().getApplicationContext(), "Request sent successfully",
                        Toast.LENGTH_LONG).show();
                new MyActiveAsyncTask(SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();
                break;
            case WFM_FRAGMENT_REQUEST_CODE:
                Log.d(LOG_TAG, "requestCode = " + requestCode);
                Toast.makeText(getActivity().getApplicationContext(), "Request sent successfully",
                        Toast.LENGTH_LONG).show();
                new MyWoAsyncTask(SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();

                break;
        }
        Log.d(LOG_TAG, "\n\n onActivityResult() \n\n");
    }

    /**
     * Has three outcomes. With no customer that has a WFM preference, the message is hidden and
     * nothing is fetched. With the username or password missing from the session content
     * (StringUtils.isEmpty treats null as empty), only a hint is shown. Otherwise the work-order
     * task starts.
     */
    private void fetchWfmWos(Context context) {

        if (SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE.size() > 0) {

            if (StringUtils.isEmpty(SessionFacadeImpl.getInstance().getImmutableSessionContent().getString(WfmKeyPrefKeyEnum.USERNAME_KEY.getValue())) ||
                    StringUtils.isEmpty(SessionFacadeImpl.getInstance().getImmutableSessionContent().getString(WfmKeyPrefKeyEnum.PASSWORD_KEY.getValue()))) {
                this.tvMessageWfm.setText("WFM account not set. Please activate it from Settings");
            } else {
                this.tvMessageWfm.setText("WFM account set");
                new MyWoAsyncTask(SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();
            }
        } else {
            // Only the message view is hidden; the work-order list and its progress bar are left
            // as they are.
            this.tvMessageWfm.setVisibility(View.GONE);

        }
    }

    /**
     * The lifecycle methods below set it true on start/resume and false on pause/stop/destroy,
     * which gates the timer's fetches.
     */
    private volatile Boolean autoSarFetchActivated = true;

    @Override
    public void onStart() {
        super.onStart();

        autoSarFetchActivated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        autoSarFetchActivated = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and stop only lower the flag. The timer keeps ticking and its ticks are skipped
        // until onResume or onStart raises the flag again.
        autoSarFetchActivated = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        autoSarFetchActivated = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        autoSarFetchActivated = false;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view made again in onCreateView starts a new timer.
        timer.cancel();
    }

    /**
     * Linear scan with no early exit, so when ids repeat the last match wins. Unboxing with
     * intValue requires every customer to have a non-null id.
     */
    private SaCustomerDTO getCustomerById(int id) {
        SaCustomerDTO customer = new SaCustomerDTO();
        for (SaCustomerDTO customerDTO : customerDTOList) {
            if (customerDTO.getId().intValue() == id) {
                customer = customerDTO;
            }
        }
        return customer;
    }

    /**
     * Falls back to a label built from the id, so id 7 with no matching customer gives "customer
     * (7)". The stored name is used when found, the last one if ids repeat.
     */
    private String getCustomerName(int id) {
        String result = "customer (" + id + ")";
        for (SaCustomerDTO customerDTO : customerDTOList) {
            if (customerDTO.getId().intValue() == id) {
                result = customerDTO.getName();
            }
        }
        return result;
    }

    private void setupViewModel() {
        // The view model is scoped to the fragment, so it outlives the view. The observer is bound
        // to the view's lifecycle owner, so it stops at onDestroyView and the next onCreateView
        // adds a new one.
        saCommonViewModel = ViewModelProviders.of(this).get(SaCommonViewModel.class);
        //observe in database if there's e.g. a new sar in db in active state; then update the UI accordingly
        saCommonViewModel = ViewModelProviders.of(this).get(SaCommonViewModel.class);
        saCommonViewModel.getActiveSarListLiveData().observe(getViewLifecycleOwner(), new Observer<List<Sar>>() {
            @Override
            public void onChanged(@Nullable List<Sar> sars) {
                // A search replaces the adapter's rows through updateList, and the next LiveData
                // change resets them to the full list.
                adapter.setSarList(sars);
                sarList = sars;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be invoked.
        setHasOptionsMenu(true);
    }

    /**
     * Must run before anything else in onCreateView, because the fetches and the async tasks touch
     * these views.
     */
    private void initViews(View view) {
        this.tvMessageSa = view.findViewById(R.id.tv_sa_frag_tab_active_sa_wfm_message_sa);
        this.rvSa = view.findViewById(R.id.rv_sa_frag_tab_active_sa_wfm_sa);
        this.tvMessageWfm = view.findViewById(R.id.rv_sa_frag_tab_active_sa_wfm_message_wfm);
        this.rvWfm = view.findViewById(R.id.rv_sa_frag_tab_active_sa_wfm_wo);
        this.pb = view.findViewById(R.id.pb_sa_frag_tab_active_sa_wfm);
        this.pbWo = view.findViewById(R.id.pb_sa_frag_tab_active_sa_wfm_wo);
        this.fabAddSar = view.findViewById(R.id.fab_sa_frag_tab_active_sa_wfm_new_sar);
    }

    /**
     * A null active network, or one that is neither connected nor connecting, shows the offline
     * message and starts no task. The context must be non-null; when the timer calls this while
     * the fragment is detached, the resulting exception is caught in autoRefreshActiveSarList.
     */
    public void fetchActiveSars(Context context) {
        Log.d(LOG_TAG, "fetchActiveSars()");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            new MyActiveAsyncTask(SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();
        } else {
            this.tvMessageSa.setVisibility(View.VISIBLE);
            this.tvMessageSa.setText("Offline. Please check your internet connection and refresh the page.");
        }
    }

    /**
     * An inner class, so its callbacks reach this fragment's views and view model. It tells
     * failure from success by the base class's activeSarThrownException.
     */
    private class MyActiveAsyncTask extends ActiveSaAsyncTask {

        public MyActiveAsyncTask(ImmutableSessionContent isc) {
            super(isc);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Each branch of onPostExecute hides the progress bar again and replaces the
            // "updating..." text.
            pb.setVisibility(View.VISIBLE);
            tvMessageSa.setVisibility(View.VISIBLE);
            tvMessageSa.setText("updating...");
        }

        @Override
        protected void onPostExecute(List<SarDTO> sarResponseList) {
            // again on UI thread
            super.onPostExecute(sarResponseList);
            // On failure the SAR rows currently shown stay in place, because the adapter is
            // detached only on success.
            if (activeSarThrownException != null) {
                if (activeSarThrownException instanceof InvalidTwoFactorSessionException) {

                    pb.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity().getApplicationContext(), "Your session expired",
                                Toast.LENGTH_LONG).show();
                    }
                    if (LOGGER.isWarnEnabled()) {
                        // The log line reads the user id from the session, so a user DTO must
                        // still be present when the session has expired.
                        LOGGER.warn("Expired session: " + SessionFacadeImpl.getInstance().getUserDto().getId());
                    }
                    // The current activity's intent travels to the login screen under
                    // LOGIN_REQUESTED_INTENT, and CLEAR_TOP removes activities above an existing
                    // login screen. A tab no longer attached to its activity leaves this.
                    if (getActivity() != null) {
                        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class)
                                .putExtra(IntentKeyEnum.LOGIN_REQUESTED_INTENT.getValue(), getActivity().getIntent())
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    // A generic error text from resources replaces "updating..."; the exception
                    // message goes only to the log.
                    tvMessageSa.setText(R.string.error_generic);
                    if (LOGGER.isWarnEnabled()) {
                        LOGGER.warn("Exception " + SessionFacadeImpl.getInstance().getUserDto().getId() + "exception: " + activeSarThrownException.getMessage());
                    }
                    pb.setVisibility(View.GONE);
                }
            } else {
                // Active SARs are removed from the view model before the fresh ones are inserted,
                // so requests no longer returned by the server disappear. The adapter stays
                // detached meanwhile and is reattached only after rows were inserted. The active
                // sites go too, so none stays from requests the server no longer returns.
                saCommonViewModel.deleteActiveSars();
                SaActivity.ACTIVE_SAR_SITE_LIST.clear();
                rvSa.setAdapter(null);
                // On an empty response the adapter remains detached and updateSarsInRoomDb is
                // never reached.
                if (CollectionUtils.isEmpty(sarResponseList)) {
                    tvMessageSa.setText("No active site access requests found");
                    pb.setVisibility(View.GONE);
                    return;
                }
                updateSarsInRoomDb(sarResponseList);
                // Attached only after every entity has been handed to the view model.
                rvSa.setAdapter(adapter);

                tvMessageSa.setText("Active requests: ");
                pb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inner counterpart for work orders. It reads the base class's wfmWoFetchThrownException to
     * tell failure from success.
     */
    private class MyWoAsyncTask extends WfmWoAsyncTask {

        public MyWoAsyncTask(ImmutableSessionContent isc) {
            super(isc);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pbWo.setVisibility(View.VISIBLE);
            tvMessageWfm.setText("fetching work order list...");
        }

        @Override
        protected void onPostExecute(List<WfmWorkOrderDTO> wfmWoResponseList) {
            // again on UI thread
            super.onPostExecute(wfmWoResponseList);
            // The adapter is detached before the branches and attached again only for a non-empty
            // response. After an error or an empty list the work-order list shows no rows.
            rvWfm.setAdapter(null);
            if (wfmWoFetchThrownException != null) {
                tvMessageWfm.setText("WFM connection error: \n" + StringUtils.defaultString(wfmWoFetchThrownException.getMessage()));
                // A message containing "unauthorized" in any case, such as "401 Unauthorized",
                // replaces the raw error with a hint to check the credentials. containsIgnoreCase
                // returns false for a null message.
                if (StringUtils.containsIgnoreCase(wfmWoFetchThrownException.getMessage(), "unauthorized")) {
                    tvMessageWfm.setText("WFM connection error: \n" + "Please check WFM credentials");
                    Log.d(LOG_TAG, "wfmWoFetchThrownException cause  = " + "HttpStatusCodeException");
                }

            } else {
                myWoList = wfmWoResponseList;

                if (CollectionUtils.isEmpty(wfmWoResponseList)) {
                    tvMessageWfm.setText("No active WFM work orders found");
                } else {
                    tvMessageWfm.setText("WFM active work orders: ");
                    rvWfm.setAdapter(woAdapter);
                    // After the list is handed to the adapter, each work order in the response
                    // gets the WFM account customer's id. This step is skipped when that customer
                    // is not set.
                    woAdapter.setWoList(myWoList);
                    if (SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER != null) {
                        Log.d(LOG_TAG, "SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getId()" + SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getId());
                        for (WfmWorkOrderDTO w : wfmWoResponseList){
                            w.setCustomerId(SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getId());
                        }
                    }
                }
            }
            pbWo.setVisibility(View.GONE);
        }
    }
    /**
     * activeSiteList is cleared before the empty check, so an empty or null input leaves it empty.
     * Each SAR becomes a Sar entity, with the customer name resolved from customerDTOList, and is
     * inserted through the view model one by one. The observer then delivers the rows to the
     * adapter.
     */
    private void updateSarsInRoomDb(List<SarDTO> sarDTOList) {
        List<Sar> tmpSarList = new ArrayList<>();
        activeSiteList.clear();
        if (CollectionUtils.isEmpty(sarDTOList)) {
            return;
        }
        Log.d(LOG_TAG, "Total active sars = " + sarDTOList.size());

        for (SarDTO sarDTO : sarDTOList) {
            Sar s;
            tmpSarList.add(s = new Sar(sarDTO.getSiteAccessRequestId(), sarDTO.getSiteAccessRequestDetailsId(),
                    sarDTO.getCreatedAt(), sarDTO.getDirection(), sarDTO.getStatus(), sarDTO.getDescription(),
                    sarDTO.getCompany(), sarDTO.getConclusion(), sarDTO.getSite(), sarDTO.getCustomerId(),
                    getCustomerName(sarDTO.getCustomerId()), sarDTO.getNetwork(), sarDTO.getReason(),
                    sarDTO.getExtraField(), sarDTO.getZone(), sarDTO.getReferenceType(), sarDTO.getTicket(),
                    sarDTO.getDuration(), sarDTO.isCompleted(), sarDTO.isCheckInAproved(),
                    sarDTO.isCheckOutRequested(), sarDTO.isAbandonedAfterApprovedCheckIn(),
                    sarDTO.isAutoApprovedAsWoExists(), sarDTO.isAutoCommentWfmAsWoExists(),
                    sarDTO.isMarkedCompletedAfterDeniedCheckIn()));

            // A site counts as active unless the request is an IN request with status DENIED. IN
            // and PENDING counts, OUT and DENIED counts, IN and DENIED does not. Direction and
            // status must be non-null.
            if (!sarDTO.getDirection().equalsIgnoreCase(Direction.IN.toString()) || !sarDTO.getStatus().equalsIgnoreCase(com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Status.DENIED.toString())){ //only counting out sars and approved/pending in sars
                activeSiteList.add(s.getSiteId());
            }
            saCommonViewModel.insertSar(s);
        }
        // Assigns the reference, not a copy, so SaActivity sees later changes to activeSiteList.
        SaActivity.ACTIVE_SAR_SITE_LIST = activeSiteList;
        Log.d(LOG_TAG, "active sites after update: " + activeSiteList.toString());

    }

    //update sars list every period (ms)
    public void autoRefreshActiveSarList(int period) {
        // The Handler is bound to the looper of the calling thread, the UI thread when this is
        // called from onCreateView. TimerTask.run executes on the timer's own thread, so
        // handler.post moves each fetch back to the UI thread, where starting an AsyncTask and
        // touching views is allowed.
        final Handler handler = new Handler();
        timer = new Timer();
        Log.d(LOG_TAG, "autoSarFetchActivated = " + autoSarFetchActivated);
        // isVisible and the volatile flag are read on the timer thread; volatile makes the
        // lifecycle methods' writes visible there.
        final SaWfmFragmentTabActive thisFragment = this;
        // A delay of 0 makes the first tick run at once. Timer.schedule with a period is
        // fixed-delay, so each later tick starts period ms after the previous run ends.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (thisFragment != null && thisFragment.isVisible()) { //no fetch will occur if fragment is not visible
                    if (autoSarFetchActivated) {
                        Log.d(LOG_TAG, "running asyncTask -  fragment visible");
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    fetchActiveSars(getContext());
                                } catch (Exception e) {
                                    Log.d(LOG_TAG, "exception during running asyncTask" + e.getMessage() + "\ncause: " + e.getCause());
                                    if (LOGGER.isWarnEnabled()) {
                                        LOGGER.warn("Exception thrown during autoRefreshActiveSarList", e);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }, 0, period);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The search item is always shown. The WFM settings item is shown only when
        // SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE has entries, the same condition that
        // lets fetchWfmWos try a fetch.
        menuInflater.inflate(R.menu.menu_sa, menu);
        MenuItem searchItem = menu.findItem(R.id.mn_sa_search);
        searchItem.setVisible(true);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        MenuItem refreshItem = menu.findItem(R.id.mn_sa_refresh);
        MenuItem wfmSettingsItem = menu.findItem(R.id.mn_sa_wfm_settings);
        Log.d(LOG_TAG, "SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE) = " + SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE.toString());
        Log.d(LOG_TAG, "SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE).size() = " + SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE.size());
        wfmSettingsItem.setVisible(CollectionUtils.isNotEmpty(SaActivity.SA_CUSTOMER_LIST_WITH_WFM_PREFERENCE));
        super.onCreateOptionsMenu(menu, menuInflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh runs both fetches and returns false, so the selection is not reported as
        // consumed. The settings dialog has no target fragment, so it does not trigger
        // onActivityResult, and that case falls through to super.
        switch (item.getItemId()) {
            case R.id.mn_sa_refresh:
                fetchActiveSars(getContext());
                fetchWfmWos(getContext());
                return false;
            case R.id.mn_sa_search:
                return false;
            case R.id.mn_sa_wfm_settings:
                SaWfmSettingsDialog saWfmSettingsDialog = new SaWfmSettingsDialog();
                saWfmSettingsDialog.show(getFragmentManager(), "WFM Settings");
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns false so SearchView keeps its default submit handling; filtering already happens on
     * each keystroke in onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        return false;
    }

    /**
     * The query is lowercased and matched as a substring against several lowercased fields: "ab12"
     * matches site "AB123". An empty query matches every row and so restores the full lists. The
     * non-short-circuit | evaluates every field, so none of them may be null. A list is filtered
     * only when its source list is non-empty. Returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        newText = newText.toLowerCase();
        List<Sar> sarFilteredList = new ArrayList<>();
        List<WfmWorkOrderDTO> woFilteredList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(this.sarList)) {
            for (Sar sar : sarList) {
                if (sar.getSiteId().toLowerCase().contains(newText) |
                        sar.getReason().toLowerCase().contains(newText) |
                        sar.getNetwork().toLowerCase().contains(newText) |
                        sar.getTicketNumber().toLowerCase().contains(newText) |
                        sar.getCustomerName().toLowerCase().contains(newText) |
                        sar.getDescription().toLowerCase().contains(newText)
                ) {
                    sarFilteredList.add(sar);
                }
            }
            adapter.updateList(sarFilteredList);
        }
        if (CollectionUtils.isNotEmpty(this.myWoList)) {
            for (WfmWorkOrderDTO wfmWorkOrderDTO : myWoList) {
                if (wfmWorkOrderDTO.getSite().toLowerCase().contains(newText) |
                        wfmWorkOrderDTO.getStatus().toLowerCase().contains(newText) |
                        wfmWorkOrderDTO.getTitle().toLowerCase().contains(newText) |
                        wfmWorkOrderDTO.getNocRefId().toLowerCase().contains(newText) |
                        wfmWorkOrderDTO.getActivity().toLowerCase().contains(newText) |
                        wfmWorkOrderDTO.getEquipment().toLowerCase().contains(newText) |
                        wfmWorkOrderDTO.getSiteAddress().toLowerCase().contains(newText)
                ) {
                    woFilteredList.add(wfmWorkOrderDTO);
                }
            }
            woAdapter.updateList(woFilteredList);

        }
        return true;
    }
}
