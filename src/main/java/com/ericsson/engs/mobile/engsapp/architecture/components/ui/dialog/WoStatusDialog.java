/*
 * Shows a dialog that moves one work order from its current status to a new one chosen by the
 * user, and sends the change to the server through WfmWorkOrderRestFacadeImpl. onCreateDialog
 * reads the work order from the arguments, builds the views and starts a fetch of the allowed new
 * statuses. Picking a status shows or hides the reason, resolved-option and comment fields and
 * starts further fetches, and Send validates the visible fields before running the change task.
 * All four AsyncTask inner classes write to the same progress bar, message view and spinners, so
 * initViews must run before any task starts. Selections live in dialog fields, and fetch flags
 * written in the background tell each onPostExecute which spinner to fill.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.ActiveSaAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.siteaccess.WfmWorkOrderRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ResolvedChangeWfmWorkOrderStatusDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ResolvedWfmWorkOrderStatusOptionsDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WfmWorkOrderDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WfmWorkOrderStatus;
import com.ericsson.engs.mobile.engsapp.util.IntentKeyEnum;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A DialogFragment whose views and selections are plain fields, shared by the anonymous listeners
 * and the inner task classes below.
 */
public class WoStatusDialog extends DialogFragment {
    private final static Logger LOGGER = LoggerFactory.getLogger(WoStatusDialog.class);
    private static final String LOG_TAG = "####-WoStDlg";
    /**
     * Backing field for getInstance, created on first request and kept for the life of the
     * process.
     */
    private static WoStatusDialog instance;

    /**
     * Session data read once when the dialog object is constructed. It is copied into every
     * WfmAsyncTaskParams and passed to each facade call.
     */
    private ImmutableSessionContent immutableSessionContent = SessionFacadeImpl.getInstance().getImmutableSessionContent();
    private Spinner spSaDialogWfmWoStatusNewStatus, spSaDialogWfmWoStatusReason, spSaDialogWfmWoStatusResolvedResolutionCode, spSaDialogWfmWoStatusResolvedResolutionType, spSaDialogWfmWoStatusResolvedCloseCode, spSaDialogWfmWoStatusResolvedFaultType, spSaDialogWfmWoStatusResolvedExclusionCause, spSaDialogWfmWoStatusResolvedRootCause, spSaDialogWfmWoStatusResolvedSubRootCause, spSaDialogWfmWoStatusResolvedOthers;
    private TextView tvSaDialogWfmWoStatusTitle, tvSaDialogWfmWoStatusNewStatusLabel, tvSaDialogWfmWoStatusReasonLabel, tvSaDialogWfmWoStatusResolvedResolutionTypeLabel, tvSaDialogWfmWoStatusResolvedResolutionCodeLabel, tvSaDialogWfmWoStatusResolvedCloseCodeLabel, tvSaDialogWfmWoStatusResolvedFaultTypeLabel, tvSaDialogWfmWoStatusResolvedExclusionCauseLabel, tvSaDialogWfmWoStatusResolvedRootCauseLabel, tvSaDialogWfmWoStatusResolvedSubRootCauseLabel, tvSaDialogWfmWoStatusResolvedOthersLabel,tvSaDialogWfmWoStatusMessage;
    private EditText etSaDialogWfmWoStatusComment;
    private ProgressBar pb;
    private Button btnSaDialogWfmWoStatusCancel, btnSaDialogWfmWoStatusSend;
    /**
     * Each field holds the latest task of its kind. Assigning a new task does not cancel an
     * earlier one that is still running.
     */
    private WfmGetNewStatusListAsyncTask getStatusListAsyncTask, getReasonListAsyncTask;
    private WfmWoChangeStatusAsyncTask wfmWoChangeStatusAsyncTask;
    private WfmResolutionCodeAndSubRootCauseAsyncTask wfmResolutionCodeAsyncTask, wfmSubRootCauseAsyncTask;
    private GetResolvedWorkOrderStatusOptionsAsyncTask getResolvedWfmWorkOrderStatusOptionsAsyncTask;
    /**
     * Start empty so the spinners have adapters before the first fetch returns. The fetch tasks
     * replace these lists with new objects rather than filling them.
     */
    private List<String> fetchedNewStatusList = new ArrayList<>(), fetchedReasonList = new ArrayList<>();
    /**
     * Set by the spinner listeners and the Send button. newStatus changes only when the new-status
     * spinner moves past its placeholder.
     */
    private String newStatus, reason, resolutionType, rootCause, comment;
    /**
     * Comes from the fragment arguments under the key "wfmWorkOrderDTO".
     */
    private WfmWorkOrderDTO wfmWorkOrderDTO; //incoming from parent
    /**
     * Written in the fetch tasks' doInBackground and read in their onPostExecute to decide which
     * spinner gets the result. They belong to the dialog, not to a task, so they hold whatever the
     * fetch that last finished its background step wrote.
     */
    private Boolean statusListFetch = false, reasonListFetch = false, resolutionCodeListFetch = false, subRootCauseListFetch = false;

    /**
     * Creates the single instance lazily. It is synchronized so that callers on different threads
     * get the same object. Arguments must be set on the instance before it is shown, because
     * onCreateDialog reads them.
     */
    public static synchronized WoStatusDialog getInstance() {
        if (instance == null) {
            instance = new WoStatusDialog();
        }
        return instance;
    }

    /**
     * Builds the dialog, wires every listener and starts the first fetch. The order matters: views
     * first, then the task that uses them, then the adapters and listeners.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // getArguments() is dereferenced directly, so arguments are a precondition. If the parcel
        // is absent, wfmWorkOrderDTO keeps its previous value, and the calls below use it without
        // a check.
        if (this.getArguments().getParcelable("wfmWorkOrderDTO") != null) {
            this.wfmWorkOrderDTO = this.getArguments().getParcelable("wfmWorkOrderDTO");
            Log.d(LOG_TAG, "wfmWorkOrderDTO" + this.wfmWorkOrderDTO);
        }


        // Inflated with a null parent because the view becomes the whole content of the dialog.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.a__sa_dialog_wfm_wo_status, null);
        // Applies the style to the dialog's theme before the content is set.
        dialog.getContext().getTheme().applyStyle(R.style.CheckInOutDialog, true);
        dialog.setContentView(view);
        // Must come before the task on the next lines, because every task's onPreExecute touches
        // pb and the message view, which initViews looks up. It also hides the reason and resolved
        // groups at the start.
        initViews(view);

        //prime spNewStatus, spReason
        final WfmAsyncTaskParams getStatusListParams = new WfmAsyncTaskParams(true,
                this.wfmWorkOrderDTO.getStatus(), //currentStatus
                null, //new status
                reason,  //reason
                comment,
                this.wfmWorkOrderDTO.getSite(),
                this.wfmWorkOrderDTO.getNocRefId(),
                this.wfmWorkOrderDTO.getCustomerId(),
                this.immutableSessionContent
        );
        // statusFetch is true, so doInBackground takes the new-status branch and calls the
        // endpoint with the current status of the work order. On a first creation reason and
        // comment are still null here.
        this.getStatusListAsyncTask = new WfmGetNewStatusListAsyncTask(getContext());
        this.getStatusListAsyncTask.execute(getStatusListParams);

        //set title
        this.tvSaDialogWfmWoStatusTitle.setText(getString(R.string.title_dialog_wfm_work_order_status_change,
                this.wfmWorkOrderDTO.getSite(),
                this.wfmWorkOrderDTO.getNocRefId()
        ));

        // Fixed label text that replaces whatever the layout defines.
        tvSaDialogWfmWoStatusNewStatusLabel.setText("Status: ");

        // These first adapters wrap the still-empty lists, so there is no placeholder item yet.
        // WfmGetNewStatusListAsyncTask.onPostExecute later swaps in adapters built from showList.
        spSaDialogWfmWoStatusNewStatus.setAdapter(newSpinnerAdapter(getContext(), fetchedNewStatusList));
        spSaDialogWfmWoStatusReason.setAdapter(newSpinnerAdapter(getContext(), fetchedReasonList));


        // Setting a new adapter makes Android report a selection at position 0. That is the
        // placeholder, which this listener ignores apart from clearing the reason spinner.
        spSaDialogWfmWoStatusNewStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                //always clear spinner on item select
                spSaDialogWfmWoStatusReason.setAdapter(null);

                // The spinner holds the display text of a status. WfmWorkOrderStatus.fromString
                // maps it back to the enum.
                String value = parent.getItemAtPosition(position).toString();
                // Position 0 is the "Select an Item" entry added by showList. Choosing it leaves
                // newStatus and the field visibility as they were.
                if(position > 0) {
                    //select new status to fetch reason list data
                    final WfmWorkOrderStatus wfmWorkOrderStatus = WfmWorkOrderStatus.fromString(value);
                    final WfmAsyncTaskParams getStatusListParams;
                    // A status with no case here, such as UNRECOGNIZED, goes to default and
                    // changes no visibility. newStatus is still recorded after the switch.
                    switch (wfmWorkOrderStatus) {
                        // These statuses need no reason and no comment. The comment box is hidden,
                        // so the isShown check in Send skips it.
                        case ACCEPTED:
                        case TRAVEL:
                        case IN_PROGRESS:
                        case REQUEST_IN_PROGRESS:
                            setVisibleReasonOptions(false);
                            setVisibleResolvedStatusOptions(false);
                            etSaDialogWfmWoStatusComment.setVisibility(View.GONE);
                            break;
                        // These statuses need a reason and a comment. The reason list is fetched
                        // for the chosen status, with statusFetch false.
                        case WAITING_EXTERNAL:
                        case WAITING_INTERNAL:
                        case REJECTED_FROM_FIELD:
                            setVisibleReasonOptions(true);
                            setVisibleResolvedStatusOptions(false);
                            etSaDialogWfmWoStatusComment.setVisibility(View.VISIBLE);
                            //get reason list options for these statuses
                            getStatusListParams = new WfmAsyncTaskParams(false,
                                wfmWorkOrderDTO.getStatus(), //currentStatus
                                value, //new status
                                reason,  //reason
                                comment,
                                wfmWorkOrderDTO.getSite(),
                                wfmWorkOrderDTO.getNocRefId(),
                                wfmWorkOrderDTO.getCustomerId(),
                                immutableSessionContent
                            );
                            // Logs the reason field, which still holds any earlier selection at
                            // this point.
                            Log.d(LOG_TAG, "selected reason = " + reason);

                            // Each selection starts a new task. Several quick selections can leave
                            // tasks finishing in any order, and the last onPostExecute to run sets
                            // the reason spinner.
                            getReasonListAsyncTask = new WfmGetNewStatusListAsyncTask(getContext());
                            getReasonListAsyncTask.execute(getStatusListParams);
                            break;
                        // The reason spinner is shown and fetched, but the comment box is hidden,
                        // so OBJECT_READY is sent without a required comment.
                        case OBJECT_READY:
                            setVisibleReasonOptions(true);
                            setVisibleResolvedStatusOptions(false);
                            etSaDialogWfmWoStatusComment.setVisibility(View.GONE);
                            //get reason list options for these statuses
                            getStatusListParams = new WfmAsyncTaskParams(false,
                                wfmWorkOrderDTO.getStatus(), //currentStatus
                                value, //new status
                                reason,  //reason
                                comment,
                                wfmWorkOrderDTO.getSite(),
                                wfmWorkOrderDTO.getNocRefId(),
                                wfmWorkOrderDTO.getCustomerId(),
                                immutableSessionContent
                            );
                            getReasonListAsyncTask = new WfmGetNewStatusListAsyncTask(getContext());
                            getReasonListAsyncTask.execute(getStatusListParams);
                            break;
                        // RESOLVED hides the reason spinner and shows the resolved-option
                        // spinners. The comment box becomes the solution report text.
                        case RESOLVED:
                            //show spinner options for resolved status
                            setVisibleReasonOptions(false);
                            setVisibleResolvedStatusOptions(true);
                            etSaDialogWfmWoStatusComment.setVisibility(View.VISIBLE);
                            etSaDialogWfmWoStatusComment.setHint("Solution report");

                            // The activity is lower-cased before the compare, so "Customer
                            // Trouble" matches too. Only in this case do the label and the Send
                            // checks treat the exclusion cause as mandatory.
                            if (wfmWorkOrderDTO.getActivity().toLowerCase().equals("customer trouble")) {
                                tvSaDialogWfmWoStatusResolvedExclusionCauseLabel.setText(R.string.change_wfm_wo_status_to_resolved_exclusion_cause_label_mandatory);
                            } else
                                tvSaDialogWfmWoStatusResolvedExclusionCauseLabel.setText(R.string.change_wfm_wo_status_to_resolved_exclusion_cause_label);

                            // newStatus here is the field, which is only assigned after the
                            // switch, so it holds the previously chosen status.
                            // GetResolvedWorkOrderStatusOptionsAsyncTask only passes site,
                            // nocRefId and the customer id from SaActivity to the facade.
                            final WfmAsyncTaskParams getResolvedResolutionCodes = new WfmAsyncTaskParams(false,
                                null, //currentStatus
                                newStatus, //new status
                                null,  //reason
                                null,
                                wfmWorkOrderDTO.getSite(),
                                wfmWorkOrderDTO.getNocRefId(),
                                wfmWorkOrderDTO.getCustomerId(),
                                immutableSessionContent
                            );
                            // One request fills the resolution type, close code, fault type,
                            // exclusion cause, root cause and others spinners.
                            getResolvedWfmWorkOrderStatusOptionsAsyncTask = new GetResolvedWorkOrderStatusOptionsAsyncTask(getContext());
                            getResolvedWfmWorkOrderStatusOptionsAsyncTask.execute(getResolvedResolutionCodes);

                            break;
                        default:
                            break;
                    }
                    // Resets the background of the new-status spinner after a real selection.
                    spSaDialogWfmWoStatusNewStatus.setBackgroundColor(Color.TRANSPARENT);
                    // Assigned after the switch, so the fetches started above use the value
                    // variable rather than this field.
                    newStatus = value;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {}
        });



        // Keeps reason equal to the shown text at every position, including the placeholder. For
        // example, a fresh adapter from a reason fetch sets reason to "Select an Item". Send
        // relies on requiredElementIsSelected to reject that.
        spSaDialogWfmWoStatusReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                if(position > 0) {
                    reason = parent.getItemAtPosition(position).toString();
                }
                reason = value;
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });


        // A new resolution type clears the code spinner and loads the codes for that type. The
        // placeholder at position 0 starts no fetch.
        spSaDialogWfmWoStatusResolvedResolutionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                if(position > 0) {
                    resolutionType = parent.getItemAtPosition(position).toString();

                    // With no adapter the code spinner reports INVALID_POSITION. Until the fetch
                    // returns, Send fails on it with no view to mark.
                    spSaDialogWfmWoStatusResolvedResolutionCode.setAdapter(null);


                    // rootCause is null, so only the resolution-code branch in
                    // WfmResolutionCodeAndSubRootCauseAsyncTask.doInBackground runs.
                    final WfmAsyncTaskParams getResolutionCodeOptionsListParams = new WfmAsyncTaskParams(
                            resolutionType,  //resolution
                            null,  //rootCause
                            wfmWorkOrderDTO.getSite(),
                            wfmWorkOrderDTO.getNocRefId(),
                            wfmWorkOrderDTO.getCustomerId(),
                            immutableSessionContent
                    );
                    wfmResolutionCodeAsyncTask = new WfmResolutionCodeAndSubRootCauseAsyncTask(getContext());
                    wfmResolutionCodeAsyncTask.execute(getResolutionCodeOptionsListParams);
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Dismisses without sending. Tasks already started keep running.
        btnSaDialogWfmWoStatusCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WoStatusDialog.this.dismiss();
            }
        });

        btnSaDialogWfmWoStatusSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These calls put error markers on visible spinners left on the placeholder. A
                // missing new status or reason stops the request; validResolveWoRequest checks the
                // RESOLVED inputs again.
                boolean statusAndReasonSelected = requiredElementIsSelected(spSaDialogWfmWoStatusNewStatus)
                        & requiredElementIsSelected(spSaDialogWfmWoStatusReason);
                // These results are ignored here. The calls only mark empty spinners, and the
                // RESOLVED path checks the same spinners again.
                requiredElementIsSelected(spSaDialogWfmWoStatusResolvedResolutionType);
                requiredElementIsSelected(spSaDialogWfmWoStatusResolvedResolutionCode);
                if (wfmWorkOrderDTO.getActivity().toLowerCase().equals("customer trouble")) {
                    requiredElementIsSelected(spSaDialogWfmWoStatusResolvedExclusionCause);
                }
                // Stored in the field so that the generic change request and the resolved DTO both
                // read the same text.
                comment = etSaDialogWfmWoStatusComment.getText().toString();
                // Only a visible comment box is required, and an empty one stops the request here,
                // before the status and reason check. The spinner markers above have already been
                // set by then.
                if (etSaDialogWfmWoStatusComment.isShown() && comment.isEmpty()) {
                        etSaDialogWfmWoStatusComment.setError(getString(R.string.error_field_required));
                        return;
                }
                if (!statusAndReasonSelected) {
                    return;
                }
                // Past the check above, a visible new-status spinner sits beyond the placeholder,
                // so newStatus holds a real selection.
                final WfmWorkOrderStatus wfmWorkOrderStatus = WfmWorkOrderStatus.fromString(newStatus);
                final WfmAsyncTaskParams wfmAsyncTaskParams;
                // The default case comes first in the source, but each status other than RESOLVED
                // takes it no matter where it appears.
                switch (wfmWorkOrderStatus) {
                    default:
                        // The customerId slot gets a fixed literal. WfmWoChangeStatusAsyncTask
                        // ignores it and reads the customer id from
                        // SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.
                        wfmAsyncTaskParams = new WfmAsyncTaskParams(
                                false,
                                wfmWorkOrderDTO.getStatus(),
                                newStatus, //newStatus
                                reason,
                                comment,
                                wfmWorkOrderDTO.getSite(),
                                wfmWorkOrderDTO.getNocRefId(),
                                225,
                                immutableSessionContent
                        );
                        // The task itself picks the facade call that matches newStatus.
                        wfmWoChangeStatusAsyncTask = new WfmWoChangeStatusAsyncTask(getContext());
                        wfmWoChangeStatusAsyncTask.execute(wfmAsyncTaskParams);
                        break;
                    case RESOLVED:
                        // A failed check only leaves error markers on the spinners. No request is
                        // sent and the dialog stays open.
                        if(validResolveWoRequest()) {
                            // RESOLVED sends a whole DTO instead of the flat fields used by the
                            // other statuses.
                            final ResolvedChangeWfmWorkOrderStatusDTO resolvedChangeWfmWorkOrderStatusDTO = new ResolvedChangeWfmWorkOrderStatusDTO();
                            // Set to true on every resolved request made from this dialog.
                            resolvedChangeWfmWorkOrderStatusDTO.setDisableCheckList(true);
                            resolvedChangeWfmWorkOrderStatusDTO.setSite(wfmWorkOrderDTO.getSite());
                            resolvedChangeWfmWorkOrderStatusDTO.setNocRefId(wfmWorkOrderDTO.getNocRefId());
                            resolvedChangeWfmWorkOrderStatusDTO.setUsername(immutableSessionContent.getUsername());
                            // validResolveWoRequest has confirmed that both spinners sit past the
                            // placeholder, so the selected items are real options.
                            resolvedChangeWfmWorkOrderStatusDTO.setResolutionType(spSaDialogWfmWoStatusResolvedResolutionType.getSelectedItem().toString());
                            resolvedChangeWfmWorkOrderStatusDTO.setResolutionCode(spSaDialogWfmWoStatusResolvedResolutionCode.getSelectedItem().toString());

                            // Fault type, exclusion cause and root cause are optional and go into
                            // the DTO only when moved off position 0. The exclusion cause is also
                            // mandatory for "customer trouble" activities.
                            if (spSaDialogWfmWoStatusResolvedFaultType.getSelectedItemPosition() != 0) {
                                resolvedChangeWfmWorkOrderStatusDTO.setFaultType(spSaDialogWfmWoStatusResolvedFaultType.getSelectedItem().toString());
                            }
                            if (spSaDialogWfmWoStatusResolvedExclusionCause.getSelectedItemPosition() != 0) {
                                resolvedChangeWfmWorkOrderStatusDTO.setExclusionCause(spSaDialogWfmWoStatusResolvedExclusionCause.getSelectedItem().toString());
                            }
                            if (spSaDialogWfmWoStatusResolvedRootCause.getSelectedItemPosition() != 0) {
                                resolvedChangeWfmWorkOrderStatusDTO.setRootCause(spSaDialogWfmWoStatusResolvedRootCause.getSelectedItem().toString());
                            }

                            // The comment box carries the solution report for RESOLVED, matching
                            // the hint set when that status was picked.
                            resolvedChangeWfmWorkOrderStatusDTO.setSolutionReport(comment);
                            Log.d(LOG_TAG, "ResolvedChangeWfmWorkOrderStatusDTO = " + resolvedChangeWfmWorkOrderStatusDTO.toString());

                            // Uses the three-argument constructor. The change task reads only
                            // newStatus, the DTO and the session for this status.
                            wfmAsyncTaskParams = new WfmAsyncTaskParams(
                                    newStatus,
                                    resolvedChangeWfmWorkOrderStatusDTO,
                                    immutableSessionContent
                            );
                            wfmWoChangeStatusAsyncTask = new WfmWoChangeStatusAsyncTask(getContext());
                            wfmWoChangeStatusAsyncTask.execute(wfmAsyncTaskParams);
                        }
                        break;
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });


        // The dialog is returned with a fetch possibly still running. Its onPostExecute fills the
        // spinners later.
        return dialog;
    }

    /**
     * Runs the resolution type and resolution code checks separately before combining them, so
     * both spinners get markers in one pass. With activity "customer trouble" the exclusion cause
     * must also be chosen. With any other activity, exclusionCauseSelected is true whatever that
     * spinner shows.
     */
    private Boolean validResolveWoRequest() {

        boolean resolutionTypeSelected = requiredElementIsSelected(spSaDialogWfmWoStatusResolvedResolutionType);
        boolean resolutionCodeSelected = requiredElementIsSelected(spSaDialogWfmWoStatusResolvedResolutionCode);
        boolean exclusionCauseSelected = (wfmWorkOrderDTO.getActivity().toLowerCase().equals("customer trouble") && requiredElementIsSelected(spSaDialogWfmWoStatusResolvedExclusionCause)) || !(wfmWorkOrderDTO.getActivity().toLowerCase().equals("customer trouble"));
        return resolutionTypeSelected && resolutionCodeSelected && exclusionCauseSelected;
    }

    /**
     * Hidden spinners always count as satisfied. A visible spinner left on the placeholder at
     * position 0 gets an error on its selected view and fails. A visible spinner with no adapter
     * or no items, its options still loading or not loaded, reports INVALID_POSITION (-1) and
     * fails too, with no view to mark. The cast assumes the selected view is a TextView, as
     * a__sa_sp_item provides.
     */
    private Boolean requiredElementIsSelected(Spinner spinner) {
        if (spinner.isShown()) {
            // getSelectedView returns null when the spinner has no adapter or no items. The null
            // check below covers that case.
            TextView textView = (TextView) spinner.getSelectedView();
            if (spinner.getSelectedItemPosition() <= 0) {
                if (textView != null) {
                    textView.setError(getString(R.string.error_field_required));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Builds an adapter that expects the placeholder at index 0, which showList provides. Index 0
     * is disabled and greyed in the dropdown, so it can be shown but not picked again. It is still
     * the initial selection after each new adapter.
     */
    private ArrayAdapter<String> newSpinnerAdapter(Context context, List<String> list) {
        return new ArrayAdapter<String>(context, R.layout.a__sa_sp_item, list) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The cast relies on a__sa_sp_item giving a TextView as its root.
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }
        };
    }

    /**
     * Loads all resolved-status options in one call and fills six spinners, each with the
     * placeholder in front.
     */
    public class GetResolvedWorkOrderStatusOptionsAsyncTask extends AsyncTask<WfmAsyncTaskParams, Void, ResolvedWfmWorkOrderStatusOptionsDTO> {
        private final static String LOG_TAG = "####-ResAsTask";
        /**
         * Logs under the ActiveSaAsyncTask logger name, not this class.
         */
        private final Logger LOGGER = LoggerFactory.getLogger(ActiveSaAsyncTask.class);
        Context context;
        public Exception woStatusThrownException;

        public GetResolvedWorkOrderStatusOptionsAsyncTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress bar and message. onPostExecute hides them whatever the
            // result.
            pb.setVisibility(View.VISIBLE);
            tvSaDialogWfmWoStatusMessage.setVisibility(View.VISIBLE);
            tvSaDialogWfmWoStatusMessage.setText("Loading options...");
        }

        @Override
        protected ResolvedWfmWorkOrderStatusOptionsDTO doInBackground(WfmAsyncTaskParams... params) {

            try {
                final String status = params[0].newStatus;
                final String site = params[0].site;
                final String nocRefId = params[0].nocRefId;
                // The customer comes from the static SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER, not
                // from the params. It must be set before the task runs, or getId() throws inside
                // the try block.
                final String customerId = SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getId().toString();
                final ImmutableSessionContent immutableSessionContent = params[0].immutableSessionContent;

                return WfmWorkOrderRestFacadeImpl.getInstance().getResolvedWorkOrderStatusOptionsFordCustomerId(customerId, site, nocRefId, immutableSessionContent);

            } catch (Exception e) {
                // The exception is kept on the task and null is returned, so onPostExecute runs as
                // it would for a null response.
                woStatusThrownException = e;
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception thrown during doInBackground", e);
                }
                Log.d(LOG_TAG, "thrown exception: " + e.getMessage());
                Log.d(LOG_TAG, "exception cause: " + e.getCause());
                return null;
            }
        }

        @Override
        protected void onPostExecute(ResolvedWfmWorkOrderStatusOptionsDTO resolvedWfmWorkOrderStatusOptionsDTO) {
            super.onPostExecute(resolvedWfmWorkOrderStatusOptionsDTO);
            pb.setVisibility(View.GONE);
            tvSaDialogWfmWoStatusMessage.setVisibility(View.GONE);
            Log.d(LOG_TAG, "ResolvedWfmWorkOrderStatusOptionsDTO = " + resolvedWfmWorkOrderStatusOptionsDTO);

            // On null, from failure or from an empty response, the resolved spinners keep their
            // earlier adapters and no error text is shown.
            if (resolvedWfmWorkOrderStatusOptionsDTO != null) {
                spSaDialogWfmWoStatusResolvedResolutionType.setAdapter(newSpinnerAdapter(context, showList(resolvedWfmWorkOrderStatusOptionsDTO.getResolutionTypeOptionList())));
                spSaDialogWfmWoStatusResolvedCloseCode.setAdapter(newSpinnerAdapter(context, showList(resolvedWfmWorkOrderStatusOptionsDTO.getCloseCodeOptionList())));
                spSaDialogWfmWoStatusResolvedFaultType.setAdapter(newSpinnerAdapter(context, showList(resolvedWfmWorkOrderStatusOptionsDTO.getFaultTypeOptionList())));
                spSaDialogWfmWoStatusResolvedExclusionCause.setAdapter(newSpinnerAdapter(context, showList(resolvedWfmWorkOrderStatusOptionsDTO.getExclusionCauseOptionList())));
                spSaDialogWfmWoStatusResolvedRootCause.setAdapter(newSpinnerAdapter(context, showList(resolvedWfmWorkOrderStatusOptionsDTO.getRootCauseOptionList())));
                spSaDialogWfmWoStatusResolvedOthers.setAdapter(newSpinnerAdapter(context, showList(resolvedWfmWorkOrderStatusOptionsDTO.getOthersOptionList())));


            }
        }
    }

    /**
     * Sends the status change. It returns no value, so success is judged only by whether
     * thrownException is still null in onPostExecute.
     */
    public class WfmWoChangeStatusAsyncTask extends AsyncTask<WfmAsyncTaskParams, Void, Void> {
        private final static String LOG_TAG = "####-WChAsT";
        Context context;
        Exception thrownException;

        public WfmWoChangeStatusAsyncTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            tvSaDialogWfmWoStatusMessage.setVisibility(View.VISIBLE);
            tvSaDialogWfmWoStatusMessage.setText("Please wait. Sending request...");
        }

        @Override
        protected Void doInBackground(WfmAsyncTaskParams... params) {
            // params.toString() prints the array's identity, not the WfmAsyncTaskParams fields.
            Log.d(LOG_TAG, "doInBackground() params:" + params.toString());
            try {

                final String currentStatus = params[0].currentStatus;
                final String newStatus = params[0].newStatus;
                final String reason = params[0].reason;
                final String comment = params[0].comment;
                final String site = params[0].site;
                final String nocRefId = params[0].nocRefId;
                final String customerId = SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getId().toString();
                final ImmutableSessionContent immutableSessionContent = params[0].immutableSessionContent;
                final ResolvedChangeWfmWorkOrderStatusDTO resolvedChangeWfmWorkOrderStatusDTO = params[0].resolvedChangeWfmWorkOrderStatusDTO;

                // Chooses one facade call per status. Only the waiting, rejected and object-ready
                // calls pass reason and comment, and RESOLVED passes only the prepared DTO.
                // UNRECOGNIZED makes no call and throws nothing, so it ends on the success path.
                final WfmWorkOrderStatus wfmWorkOrderStatus = WfmWorkOrderStatus.fromString(newStatus);
                switch (wfmWorkOrderStatus) {
                    case ACCEPTED:
                        Log.d(LOG_TAG, "case ACCEPTED:");
                        WfmWorkOrderRestFacadeImpl.getInstance().changeWorkOrderStatusToAccepted(site, nocRefId, immutableSessionContent);
                        break;

                    case TRAVEL:
                        Log.d(LOG_TAG, "case TRAVEL:");
                        WfmWorkOrderRestFacadeImpl.getInstance().changeWorkOrderStatusToTravel(site, nocRefId, immutableSessionContent);
                        break;

                    case IN_PROGRESS:
                        Log.d(LOG_TAG, "case IN_PROGRESS:");
                        WfmWorkOrderRestFacadeImpl.getInstance().changeWorkOrderStatusToInProgress(site, nocRefId, immutableSessionContent);
                        break;

                    case REQUEST_IN_PROGRESS:
                        Log.d(LOG_TAG, "case REQUEST_IN_PROGRESS:");
                        WfmWorkOrderRestFacadeImpl.getInstance().changeWorkOrderStatusToRequestInProgress(site, nocRefId, immutableSessionContent);
                        break;

                    case WAITING_EXTERNAL:
                        Log.d(LOG_TAG, "case WAITING_EXTERNAL:");
                        WfmWorkOrderRestFacadeImpl.getInstance().changeWorkOrderStatusToWaitingExternal(site, nocRefId, reason, comment, immutableSessionContent);
                        break;

                    case WAITING_INTERNAL:
                        Log.d(LOG_TAG, "case WAITING_INTERNAL:");
                        WfmWorkOrderRestFacadeImpl.getInstance().changeWorkOrderStatusToWaitingInternal(site, nocRefId, reason, comment, immutableSessionContent);
                        break;

                    case REJECTED_FROM_FIELD:
                        Log.d(LOG_TAG, "case REJECTED_FROM_FIELD:");
                        WfmWorkOrderRestFacadeImpl.getInstance().changeWorkOrderStatusToRejectedFromField(site, nocRefId, reason, comment, immutableSessionContent);
                        break;

                    case OBJECT_READY:
                        Log.d(LOG_TAG, "case OBJECT_READY:");
                        WfmWorkOrderRestFacadeImpl.getInstance().changeWorkOrderStatusToObjectReady(site, nocRefId, reason, comment, immutableSessionContent);
                        break;

                    case RESOLVED:
                        // Reads the DTO straight from params, so this case needs the
                        // three-argument constructor or toString() throws. That exception is
                        // caught and reported as a failure.
                        Log.d(LOG_TAG, "case RESOLVED: " + params[0].resolvedChangeWfmWorkOrderStatusDTO.toString() + "\n " + params[0].immutableSessionContent.toString());
                        WfmWorkOrderRestFacadeImpl.getInstance().changeWorkOrderStatusToResolved(resolvedChangeWfmWorkOrderStatusDTO, immutableSessionContent);
                        break;

                    case UNRECOGNIZED:
                        Log.d(LOG_TAG, "case UNRECOGNIZED:");
                        break;
                }

            } catch (Exception e) {
                // Any exception from the facade, including one from SaActivity or a null field,
                // ends up here and turns the result into an error.
                thrownException = e;
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception thrown during doInBackground", e);
                }
            }
            return null;
        }

        /**
         * Touches views only while the fragment is attached. A detached fragment, for example
         * after rotation or dismissal, skips all UI work.
         */
        @Override
        protected void onPostExecute(Void res) {
            super.onPostExecute(res);

            if (getActivity() != null) {
                if (getActivity().getSupportFragmentManager().getFragments() == null) {
                } else {
                    pb.setVisibility(View.GONE);
                    tvSaDialogWfmWoStatusMessage.setVisibility(View.GONE);
                    Log.d(LOG_TAG, "onPostExecute()");


                    // Success notifies the target fragment, sends the
                    // COMPLETED_SITE_ACCESS_REQUEST local broadcast on the application context,
                    // shows a toast and closes the dialog.
                    if (thrownException == null) {
                        sendResultToParentFragment();
                        Intent intent = new Intent(IntentKeyEnum.COMPLETED_SITE_ACCESS_REQUEST.getValue());
                        LocalBroadcastManager.getInstance(ENSSApplication.getInstance()).sendBroadcast(intent);
                        Toast.makeText(getContext(), getContext().getString(R.string.change_wfm_work_order_status_successfully_created), Toast.LENGTH_LONG).show();
                        dismiss();
                    } else {
                        // Failure keeps the dialog open, shows a toast and leaves the generic
                        // error text in the message view.
                        Toast.makeText(getContext(), getContext().getString(R.string.error_generic), Toast.LENGTH_LONG).show();
                        tvSaDialogWfmWoStatusMessage.setVisibility(View.VISIBLE);
                        tvSaDialogWfmWoStatusMessage.setText(getContext().getString(R.string.error_generic));
                        Log.d(LOG_TAG,"exception: " + thrownException.getMessage());
                        Log.d(LOG_TAG,"exception: " + thrownException.getCause());
                    }
                }
                // A failed change keeps the dialog and its error shown, so the user can send again.
                if (thrownException == null) {
                    dismiss();
                }
            }
        }
    }

    /**
     * Loads either the resolution codes for a resolution type or the sub-root causes for a root
     * cause. The params field that is non-null picks the endpoint.
     */
    public class WfmResolutionCodeAndSubRootCauseAsyncTask extends AsyncTask<WfmAsyncTaskParams, Void, List<String>> {
        private final static String LOG_TAG = "####-ResCdAsT";
        Context context;
        Exception thrownException;

        public WfmResolutionCodeAndSubRootCauseAsyncTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            tvSaDialogWfmWoStatusMessage.setVisibility(View.VISIBLE);
            tvSaDialogWfmWoStatusMessage.setText("Loading options...");
        }

        @Override
        protected List<String> doInBackground(WfmAsyncTaskParams... params) {
            try {
                final String resolutionType = params[0].resolutionType;
                final String rootCause = params[0].rootCause;
                final String site = params[0].site;
                final String nocRefId = params[0].nocRefId;
                final String customerId = SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getId().toString();
                final ImmutableSessionContent immutableSessionContent = params[0].immutableSessionContent;

                final List<String> resolutionCodes, subRootCauses;
                // Stays empty when both resolutionType and rootCause are null. The flags are then
                // left as they were, so onPostExecute follows the previous fetch's branch.
                List<String> result = new ArrayList<String>();;


                // The resolution-code branch sets the flags so that onPostExecute fills the
                // resolution code spinner.
                if(resolutionType != null){
                    Log.d(LOG_TAG, "fetching resolutionCodes for resolutionType = " + resolutionType);
                    resolutionCodes = WfmWorkOrderRestFacadeImpl.getInstance().getResolvedResolutionCodeOptionListForCustomerId(customerId, site, nocRefId, resolutionType, immutableSessionContent);
                    resolutionCodeListFetch = true;
                    subRootCauseListFetch = false;
                    result = resolutionCodes;
                }

                // Runs after the branch above, so if both inputs are set, the sub-root result and
                // flags replace the resolution-code ones.
                if(rootCause != null){
                    Log.d(LOG_TAG, "fetching subRootCauses for rootCause = " + rootCause);
                    subRootCauses = WfmWorkOrderRestFacadeImpl.getInstance().getResolvedSubRootCauseOptionListForCustomerId(customerId, site, nocRefId, rootCause, immutableSessionContent);
                    resolutionCodeListFetch = false;
                    subRootCauseListFetch = true;
                    result = subRootCauses;
                }

                return result;
            } catch (Exception e) {
                thrownException = e;
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception thrown during doInBackground", e);
                }
                // A null result still reaches onPostExecute. showList turns it into a list holding
                // only the placeholder.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<String> list) {
            super.onPostExecute(list);
            pb.setVisibility(View.GONE);
            tvSaDialogWfmWoStatusMessage.setVisibility(View.GONE);
            // Resolution codes are the only result put in a spinner here. A sub-root cause result
            // is just logged.
            if(resolutionCodeListFetch){
                spSaDialogWfmWoStatusResolvedResolutionCode.setAdapter(newSpinnerAdapter(context, showList(list)));
                Log.d(LOG_TAG, "onPostExec() resolutionCodes = " + list);
            }
            if(subRootCauseListFetch) {
                Log.d(LOG_TAG, "onPostExec() subRootCauses = " + list);

            }
        }
    }

    /**
     * Fetches either the allowed new statuses or the reasons for a chosen status.
     * params[0].statusFetch decides which, and the shared flags carry that choice to
     * onPostExecute.
     */
    public class WfmGetNewStatusListAsyncTask extends AsyncTask<WfmAsyncTaskParams, Void, List<String>> {
        private final static String LOG_TAG = "####-WStAsTask";
        private final Logger LOGGER = LoggerFactory.getLogger(ActiveSaAsyncTask.class);
        Context context;
        public Exception woStatusThrownException;

        public WfmGetNewStatusListAsyncTask(Context context) {
            super();
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
            tvSaDialogWfmWoStatusMessage.setVisibility(View.VISIBLE);
            tvSaDialogWfmWoStatusMessage.setText("Loading options...");
        }

        @Override
        protected List<String> doInBackground(WfmAsyncTaskParams... params) {
            Log.d(LOG_TAG, "doInBackground() params:" + params[0].nocRefId + "/" + params[0].site);
            try {

                final String currentStatus = params[0].currentStatus;
                final String newStatus = params[0].newStatus;
                final String site = params[0].site;
                final String nocRefId = params[0].nocRefId;
                final String customerId = SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getId().toString();
                final ImmutableSessionContent immutableSessionContent = params[0].immutableSessionContent;

                List<String> result = new ArrayList<String>();

                // Uses the current status of the work order. The raw result is stored in
                // fetchedNewStatusList from the background thread and replaced by the placeholder
                // copy in onPostExecute.
                if(params[0].statusFetch){
                    result = WfmWorkOrderRestFacadeImpl.getInstance().getWorkOrderNewStatusListForStatusAndCustomerId(customerId, currentStatus, site, nocRefId, immutableSessionContent);
                    fetchedNewStatusList = result;
                    statusListFetch = true;
                    reasonListFetch = false;
                }

                // Uses the chosen new status to fetch its reasons. This is the path for
                // statusFetch false.
                if(!params[0].statusFetch){
                    result = WfmWorkOrderRestFacadeImpl.getInstance().getWorkOrderReasonListForStatusAndCustomerId(customerId, newStatus, site, nocRefId, immutableSessionContent);
                    fetchedReasonList = result;
                    statusListFetch = false;
                    reasonListFetch = true;
                }

                return result;

            } catch (Exception e) {
                woStatusThrownException = e;
                if (LOGGER.isWarnEnabled()) {
                    LOGGER.warn("Exception thrown during doInBackground", e);
                }

                Log.d(LOG_TAG, "thrown exception: " + e.getMessage());
                Log.d(LOG_TAG, "exception cause: " + e.getCause());
                // The flags are not updated on failure. For example, if the very first status
                // fetch fails, both flags are still false and no spinner changes.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<String> list) {
            super.onPostExecute(list);
            pb.setVisibility(View.GONE);
            tvSaDialogWfmWoStatusMessage.setVisibility(View.GONE);

            // Adds the placeholder. For example, ["A","B"] becomes ["Select an Item","A","B"], so
            // the listeners see "A" at position 1.
            final ArrayList<String> spinnerList = showList(list);
            Log.d(LOG_TAG, "postExec() result" + list);

            // Also makes the label and the spinner visible. Setting the adapter triggers a
            // position-0 selection, which the listener ignores.
            if(statusListFetch && !reasonListFetch) {
                fetchedNewStatusList = spinnerList;
                tvSaDialogWfmWoStatusNewStatusLabel.setVisibility(View.VISIBLE);
                spSaDialogWfmWoStatusNewStatus.setVisibility(View.VISIBLE);
                spSaDialogWfmWoStatusNewStatus.setAdapter(newSpinnerAdapter(context, fetchedNewStatusList));
                Log.d(LOG_TAG, "postExec() fetchedNewStatusList" + String.valueOf(fetchedNewStatusList));
            }
            // A new reason adapter triggers the reason listener at position 0, which sets reason
            // back to the placeholder text.
            if(!statusListFetch && reasonListFetch) {
                fetchedReasonList = spinnerList;
                spSaDialogWfmWoStatusReason.setAdapter(newSpinnerAdapter(context, fetchedReasonList));
                Log.d(LOG_TAG, "postExec() fetchedReasonList" + String.valueOf(fetchedReasonList));
            }
        }
    }

    /**
     * Calls onActivityResult on the target fragment directly with RESULT_OK and no data. Nothing
     * happens if no target fragment was set.
     */
    public void sendResultToParentFragment() {
        Log.d(LOG_TAG, "sendResultToParentFragment() *" + (getTargetRequestCode()));
        if (getTargetFragment() == null) {return;}
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
    }

    /**
     * Builds a new list and never modifies the caller's list. A null or empty input gives the
     * one-item list ["Select an Item"], and every caller relies on the placeholder being at index
     * 0.
     */
    public ArrayList<String> showList(List<String> list) {
        ArrayList<String> spinnerList = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(list)) {
            spinnerList = new ArrayList<>(list);
        }
        spinnerList.add(0, "Select an Item");
        return spinnerList;
    }


    /**
     * Looks up every view in the inflated layout. The task callbacks and listeners use these
     * fields without null checks, so each id must exist in a__sa_dialog_wfm_wo_status.
     */
    private void initViews(View view) {
        tvSaDialogWfmWoStatusTitle = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_title);

        tvSaDialogWfmWoStatusNewStatusLabel = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_new_status_label);
        spSaDialogWfmWoStatusNewStatus = view.findViewById(R.id.sp_sa_dialog_wfm_wo_status_new_status);

        tvSaDialogWfmWoStatusReasonLabel = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_reason_label);
        spSaDialogWfmWoStatusReason = view.findViewById(R.id.sp_sa_dialog_wfm_wo_status_reason);

        tvSaDialogWfmWoStatusResolvedResolutionTypeLabel = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_resolved_res_type_label);
        spSaDialogWfmWoStatusResolvedResolutionType = view.findViewById(R.id.sp_sa_dialog_wfm_wo_status_resolved_res_type);

        tvSaDialogWfmWoStatusResolvedResolutionCodeLabel = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_resolved_res_code_label);
        spSaDialogWfmWoStatusResolvedResolutionCode = view.findViewById(R.id.sp_sa_dialog_wfm_wo_status_resolved_res_code);

        tvSaDialogWfmWoStatusResolvedCloseCodeLabel = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_resolved_close_code_label);
        spSaDialogWfmWoStatusResolvedCloseCode = view.findViewById(R.id.sp_sa_dialog_wfm_wo_status_resolved_close_code);

        tvSaDialogWfmWoStatusResolvedFaultTypeLabel = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_resolved_fault_type_label);
        spSaDialogWfmWoStatusResolvedFaultType = view.findViewById(R.id.sp_sa_dialog_wfm_wo_status_resolved_fault_type);

        tvSaDialogWfmWoStatusResolvedExclusionCauseLabel = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_resolved_exclusion_cause_label);
        spSaDialogWfmWoStatusResolvedExclusionCause = view.findViewById(R.id.sp_sa_dialog_wfm_wo_status_resolved_exclusion_cause);

        tvSaDialogWfmWoStatusResolvedRootCauseLabel = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_resolved_root_cause_label);
        spSaDialogWfmWoStatusResolvedRootCause = view.findViewById(R.id.sp_sa_dialog_wfm_wo_status_resolved_root_cause);

        tvSaDialogWfmWoStatusResolvedSubRootCauseLabel = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_resolved_subroot_cause_label);
        spSaDialogWfmWoStatusResolvedSubRootCause = view.findViewById(R.id.sp_sa_dialog_wfm_wo_status_resolved_subroot_cause);

        tvSaDialogWfmWoStatusResolvedOthersLabel = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_resolved_others_label);
        spSaDialogWfmWoStatusResolvedOthers = view.findViewById(R.id.sp_sa_dialog_wfm_wo_status_resolved_others);

        etSaDialogWfmWoStatusComment = view.findViewById(R.id.et_sa_dialog_wfm_wo_status_comment);


        tvSaDialogWfmWoStatusMessage = view.findViewById(R.id.tv_sa_dialog_wfm_wo_status_message);
        pb = view.findViewById(R.id.pb_sa_dialog_wfm_wo_status);

        btnSaDialogWfmWoStatusCancel = view.findViewById(R.id.btn_sa_dialog_wfm_wo_status_cancel);
        btnSaDialogWfmWoStatusSend = view.findViewById(R.id.btn_sa_dialog_wfm_wo_status_send);

        // Starts with the reason group and the resolved group hidden. Close code, sub-root cause
        // and others are not touched by these helpers and keep the layout's visibility.
        setVisibleReasonOptions(false);
        setVisibleResolvedStatusOptions(false);
    }

    /**
     * Toggles the reason label and spinner together. A hidden spinner passes
     * requiredElementIsSelected.
     */
    private void setVisibleReasonOptions(Boolean visible) {
        tvSaDialogWfmWoStatusReasonLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        spSaDialogWfmWoStatusReason.setVisibility(visible   ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggles resolution type, resolution code, fault type, exclusion cause and root cause, each
     * with its label. Close code, sub-root cause and others are left alone.
     */
    private void setVisibleResolvedStatusOptions(Boolean visible) {
        tvSaDialogWfmWoStatusResolvedResolutionTypeLabel .setVisibility(visible ? View.VISIBLE : View.GONE);
        spSaDialogWfmWoStatusResolvedResolutionType      .setVisibility(visible ? View.VISIBLE : View.GONE);

        tvSaDialogWfmWoStatusResolvedResolutionCodeLabel .setVisibility(visible ? View.VISIBLE : View.GONE);
        spSaDialogWfmWoStatusResolvedResolutionCode      .setVisibility(visible ? View.VISIBLE : View.GONE);

        tvSaDialogWfmWoStatusResolvedFaultTypeLabel      .setVisibility(visible ? View.VISIBLE : View.GONE);
        spSaDialogWfmWoStatusResolvedFaultType           .setVisibility(visible ? View.VISIBLE : View.GONE);

        tvSaDialogWfmWoStatusResolvedExclusionCauseLabel .setVisibility(visible ? View.VISIBLE : View.GONE);
        spSaDialogWfmWoStatusResolvedExclusionCause      .setVisibility(visible ? View.VISIBLE : View.GONE);

        tvSaDialogWfmWoStatusResolvedRootCauseLabel      .setVisibility(visible ? View.VISIBLE : View.GONE);
        spSaDialogWfmWoStatusResolvedRootCause           .setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * One parameter holder shared by all four tasks. Each constructor fills only the fields its
     * tasks read and leaves the rest null. As an inner class, every instance keeps a reference to
     * the dialog.
     */
    public class WfmAsyncTaskParams {
        Boolean statusFetch;
        String currentStatus;
        String newStatus;
        String reason;
        String comment;
        String site;
        String nocRefId;
        Integer customerId;
        ImmutableSessionContent immutableSessionContent;
        ResolvedChangeWfmWorkOrderStatusDTO resolvedChangeWfmWorkOrderStatusDTO;
        String resolutionType;
        String rootCause;

        /**
         * Used for the status and reason fetches, for the non-resolved change requests, and for
         * the resolved-options fetch.
         */
        public WfmAsyncTaskParams(Boolean statusFetch, String currentStatus, String newStatus, String reason, String comment, String site, String nocRefId, Integer customerId, ImmutableSessionContent immutableSessionContent) {
            WfmAsyncTaskParams.this.statusFetch = statusFetch;
            WfmAsyncTaskParams.this.currentStatus = currentStatus;
            WfmAsyncTaskParams.this.newStatus = newStatus;
            WfmAsyncTaskParams.this.reason = reason;
            WfmAsyncTaskParams.this.comment = comment;
            WfmAsyncTaskParams.this.site = site;
            WfmAsyncTaskParams.this.nocRefId = nocRefId;
            WfmAsyncTaskParams.this.customerId = customerId;
            WfmAsyncTaskParams.this.immutableSessionContent = immutableSessionContent;
        }

        /**
         * Used by WfmResolutionCodeAndSubRootCauseAsyncTask. statusFetch stays null here, so this
         * object must not go to WfmGetNewStatusListAsyncTask, where unboxing it would throw.
         */
        public WfmAsyncTaskParams(String resolutionType, String rootCause, String site, String nocRefId, Integer customerId, ImmutableSessionContent immutableSessionContent) {
            WfmAsyncTaskParams.this.resolutionType = resolutionType;
            WfmAsyncTaskParams.this.rootCause = rootCause;
            WfmAsyncTaskParams.this.site = site;
            WfmAsyncTaskParams.this.nocRefId = nocRefId;
            WfmAsyncTaskParams.this.customerId = customerId;
            WfmAsyncTaskParams.this.immutableSessionContent = immutableSessionContent;
        }

        /**
         * Used only for RESOLVED change requests. site, nocRefId and reason stay null, because the
         * DTO already carries what the facade needs.
         */
        public WfmAsyncTaskParams(String newStatus, ResolvedChangeWfmWorkOrderStatusDTO resolvedChangeWfmWorkOrderStatusDTO, ImmutableSessionContent immutableSessionContent) {
            WfmAsyncTaskParams.this.newStatus = newStatus;
            WfmAsyncTaskParams.this.resolvedChangeWfmWorkOrderStatusDTO = resolvedChangeWfmWorkOrderStatusDTO;
            WfmAsyncTaskParams.this.immutableSessionContent = immutableSessionContent;
        }

        /**
         * Lists every field through reflection, null ones included.
         */
        @Override
        public String toString() {
            return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
        }
    }



}
