/*
 * Sends a check-out for a site access request that is passed in through the arguments.
 * onCreateDialog copies the stored request's fields, plus a zone argument, into instance fields,
 * then binds the views and wires the buttons. On OK, createDTO builds a new request from those
 * fields with direction OUT, status NEW and the mobile flag set. CheckOutAsyncTask then submits it
 * through CreateSarAsyncTask with the current session. A created request notifies the target
 * fragment with RESULT_OK and closes the dialog, while a failed one leaves the dialog open for
 * another try.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.CreateSarAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.DashboardPreferenceDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.CustomerDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Direction;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ReferenceType;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.SiteAccessRequestDTO;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Status;

import java.util.List;

public class SaCheckOutDialog extends DialogFragment {

    private static final String LOG_TAG = "#### SaCheckOut";

    //Parcelables received as arguments
    private Sar currentSar;
    /**
     * Both parcelables come from the argument keys "sar" and "customerDTO"; the request fields
     * below are filled only from currentSar and the "zone" argument.
     */
    private SaCustomerDTO customerDTO;

    //request dto fields values
    private SiteAccessRequestDTO siteAccessRequestDTO;
    private String site;
    private Integer customerId;
    private String network;
    private String extraField;
    private String zone;
    private String reason;
    private ReferenceType referenceType;
    private String ticket;
    private String description;
    private String company;
    private String accessRequest;
    private String duration;
    private String workOrder;
    private List<CustomerDTO> customerDTOList;
    private List<DashboardPreferenceDTO> dashboardPreferenceDTOList;

    private boolean invalidRequest;
    private boolean mobileApplicationRequest;

    //check-in existing description
    private String checkInDescription;

    //views
    private TextView tvSaFragCheckOutTitle;
    private EditText etSaFragCheckOutDescription;
    private ProgressBar pbSaFragCheckOut;
    private Button btnOk;
    private Button btnCancel;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        //recuperar o que foi recebido do fragment
        if(getArguments() != null) {
            currentSar = getArguments().getParcelable("sar");
            customerDTO = getArguments().getParcelable("customerDTO");

            Log.d(LOG_TAG, "sarDTO" + currentSar);
            Log.d(LOG_TAG, "customerDTO" + customerDTO);

            // Copies the check-in request's identity fields unchanged, so the check-out refers to
            // the same site, customer, network, reason and ticket; this needs a "sar" parcelable
            // in the arguments.
            site = currentSar.getSiteId();
            customerId = currentSar.getCustomerID();
            network = currentSar.getNetwork();
            reason = currentSar.getReason();
            extraField = currentSar.getExtraField();
            // The zone comes from its own argument rather than from the stored request.
            zone = getArguments().getString("zone");
            // Maps the stored reference type value to the enum that the request DTO expects.
            referenceType = ReferenceType.getRefTypeByValue(currentSar.getReferenceType());
            Log.d(LOG_TAG, referenceType.toString());
            ticket = currentSar.getTicketNumber();
            company = currentSar.getCompany();
            // Kept so the check-out description can carry the check-in text ahead of the new
            // comment.
            checkInDescription = currentSar.getDescription();
        }else{
            invalidRequest = true;
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.a__sa_dialog_checkout, null);
        //theme
        dialog.getContext().getTheme().applyStyle(R.style.CheckInOutDialog, true);
        dialog.setContentView(dialogView);

        initViews(dialogView);
        // The title uses the site id copied from the stored request.
        tvSaFragCheckOutTitle.setText("Check out from site " + site);
        etSaFragCheckOutDescription.setHint("Comment");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Log.d(LOG_TAG, "OK button clicked");

                // A fresh DTO is built on every click, so the comment typed at that moment is the
                // one sent.
                SiteAccessRequestDTO sarDTO = createDTO();

                if (!invalidRequest) {
                    try{
                        // The session content is read at click time. A NullPointerException from
                        // the session or the task is shown as a toast asking for a refresh, and no
                        // request is sent.
                        new CheckOutAsyncTask(sarDTO, SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();
                    }catch (NullPointerException e){
                        Toast.makeText(getContext(), "please refresh the page", Toast.LENGTH_LONG).show();
                    }
                }
                // Builds a second DTO from the same fields and views only for the debug log, so
                // its content matches the one submitted.
                Log.d(LOG_TAG, "DTO ##### \n" + stringDTO(createDTO()));
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
            }
        });
        return dialog;
    }

    private void initViews(View dialogView) {

        tvSaFragCheckOutTitle = dialogView.findViewById(R.id.tv__sa_frag_checkout_title);
        etSaFragCheckOutDescription = dialogView.findViewById(R.id.et__sa_frag_checkout_description);

        pbSaFragCheckOut = dialogView.findViewById(R.id.pb__sa_frag_checkout);

        btnOk = dialogView.findViewById(R.id.btn__sa_frag_checkout_ok);
        btnCancel = dialogView.findViewById(R.id.btn__sa_frag_checkout_cancel);
    }

    /**
     * Fields copied in onCreateDialog go into the DTO unchanged. Only the direction, status and
     * mobile flag are fixed here, and the description is assembled from the check-in text and the
     * current comment.
     */
    private SiteAccessRequestDTO createDTO() {
        invalidRequest = false;
        SiteAccessRequestDTO siteAccessRequestDTO = new SiteAccessRequestDTO();

        siteAccessRequestDTO.setSite(site);
        siteAccessRequestDTO.setCustomerId(customerId);
        siteAccessRequestDTO.setNetwork(network);
        siteAccessRequestDTO.setReason(reason);
        siteAccessRequestDTO.setExtraField(extraField);
        siteAccessRequestDTO.setZone(zone);
        siteAccessRequestDTO.setReferenceType(referenceType);
        siteAccessRequestDTO.setTicket(ticket);
        siteAccessRequestDTO.setCompany(company);
        siteAccessRequestDTO.setDuration(duration);
        siteAccessRequestDTO.setDirection(Direction.OUT);
        siteAccessRequestDTO.setStatus(Status.NEW);
        siteAccessRequestDTO.setMobileApplicationRequest(true);

        stringDTO(siteAccessRequestDTO);

        // E.g. a check-in description "Antenna work" with an empty comment box gives "Antenna
        // work\nCheck out comment: not provided".
        siteAccessRequestDTO.setDescription(checkInDescription + "\n" + getDescription());

        Log.d(LOG_TAG,"sarDTO = " + siteAccessRequestDTO.toString());

        return siteAccessRequestDTO;
    }

    /**
     * Formats the DTO fields one per line for logging. The description line comes from
     * getDescription, i.e. the current comment box, not from the DTO.
     */
    private String stringDTO(SiteAccessRequestDTO siteAccessRequestDTO) {
        StringBuilder builder = new StringBuilder();
        builder.append("site: ");
        builder.append(siteAccessRequestDTO.getSite());
        builder.append("\n");
        builder.append("customer: ");
        builder.append(siteAccessRequestDTO.getCustomerId());
        builder.append("\n");
        builder.append("network: ");
        builder.append(siteAccessRequestDTO.getNetwork());
        builder.append("\n");
        builder.append("extraField: ");
        builder.append(siteAccessRequestDTO.getExtraField());
        builder.append("\n");
        builder.append("company: ");
        builder.append(siteAccessRequestDTO.getCompany());
        builder.append("\n");
        builder.append("zone: ");
        builder.append(siteAccessRequestDTO.getZone());
        builder.append("\n");
        builder.append("reason: ");
        builder.append(siteAccessRequestDTO.getReason());
        builder.append("\n");
        builder.append("refType: ");
        builder.append(siteAccessRequestDTO.getReferenceType());
        builder.append("\n");
        builder.append("ticket: ");
        builder.append(siteAccessRequestDTO.getTicket());
        builder.append("\n");
        builder.append("description: ");
        builder.append(getDescription());
        builder.append("\n");
        builder.append("direction: ");
        builder.append(siteAccessRequestDTO.getDirection());
        builder.append("\n");
        builder.append("status: ");
        builder.append(siteAccessRequestDTO.getStatus());
        builder.append("\n");
        builder.append("duration: ");
        builder.append(siteAccessRequestDTO.getDuration());
        builder.append("\n");

        return  builder.toString();
    }

    /**
     * Trims the comment and uses "not provided" when it is empty, so the check-out text always
     * carries a labelled comment line.
     */
    private String getDescription() {
        String description = etSaFragCheckOutDescription.getText().toString().trim();
        if (description.isEmpty()) {
            description = "not provided";
        }

        return "Check out comment: " + description;
    }

    /**
     * Reports success by calling the target fragment's onActivityResult directly with the target
     * request code, RESULT_OK and no data; without a target fragment nothing is reported.
     */
    public void sendResultToParentFragment(){
        Log.d(LOG_TAG, "sendResultToParentFragment() *" + getTargetRequestCode());
        if( getTargetFragment() == null) {
            return;
        }
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
    }

    /**
     * A non-static inner task, so it uses this dialog's progress bar and dismiss(). The progress
     * bar is shown before the request and hidden after it, and OK is disabled meanwhile, so one
     * check-out sends one request.
     */
    private class CheckOutAsyncTask extends CreateSarAsyncTask {
        /**
         * The task receives the DTO and the session content captured when OK was clicked.
         */
        public CheckOutAsyncTask(SiteAccessRequestDTO requestDTO, ImmutableSessionContent sessionContent) {
            super(requestDTO, sessionContent);
            Log.d(LOG_TAG, "constructor AnewSarAsyncTask");
        }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            Log.d(LOG_TAG, "on PreExecute() ");
            pbSaFragCheckOut.setVisibility(View.VISIBLE);
            btnOk.setEnabled(false);
        }

        /**
         * A created request reports RESULT_OK and closes the dialog. A failed one (null) is told,
         * and the dialog stays for another try.
         */
        @Override protected void onPostExecute(SiteAccessRequestDTO requestDTO) {
            super.onPostExecute(requestDTO);
            Log.d(LOG_TAG, "on PostExecute()");
            pbSaFragCheckOut.setVisibility(View.GONE);
            if (requestDTO == null) {
                Toast.makeText(btnOk.getContext(), R.string.error_generic, Toast.LENGTH_LONG).show();
                btnOk.setEnabled(true);
                return;
            }
            sendResultToParentFragment();
            dismiss();
            Log.d(LOG_TAG, "on PostExecute() done");
        }
    }

}
