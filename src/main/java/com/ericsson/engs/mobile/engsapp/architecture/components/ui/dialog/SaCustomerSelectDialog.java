/*
 * Offers one button per customer stored as JSON in the app's private preferences and opens the
 * check-in dialog for the chosen one. onCreateDialog reads the "saCustomers" string, turns it into
 * a list with Gson and adds a button for each entry. A click shows a warning when there are active
 * site requests and the customer appears in SaActivity's list of customers allowed one active
 * request. Otherwise it opens SaCheckInDialog with the customer and the forwarded arguments.
 * Either way this picker dismisses itself.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.DashboardPreferenceDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.SaWfmFragmentTabActive;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WfmWorkOrderDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class SaCustomerSelectDialog extends DialogFragment {

    private static final String LOG_TAG = "#### SaCustSel";

    private List<SaCustomerDTO> customerDTOList;
    private List<DashboardPreferenceDTO> dashboardPreferenceDTOList;

    /**
     * Set from the "wfmWorkOrderDTO" argument when a customer is picked, then forwarded to the
     * check-in dialog.
     */
    private WfmWorkOrderDTO myWfmWorkOrderDTO;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Please select the customer");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.a__sa_dialog_costumer_select, null);
        final LinearLayout llNewSarCust = dialogView.findViewById(R.id.ll__sa_frag_new_customer_select);

        SharedPreferences sharedPreferences = ENSSApplication.getInstance().getSharedPreferences(
                "com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences", Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // A missing key yields the "" default, which Gson turns into null rather than an empty
        // list.
        String customerJson = sharedPreferences.getString("saCustomers", "");
        Log.d(LOG_TAG, "customer json "+ customerJson);
        if(customerJson != null){
            Type listType = new TypeToken<List<SaCustomerDTO>>(){}.getType();
            List<SaCustomerDTO> sharedCustomerList = gson.fromJson(customerJson, listType);
            // Gson yields null when no customers are stored
            if (sharedCustomerList != null) {
                // Buttons are added in stored list order, and each listener captures its own
                // customer through the final loop variable.
                for(final SaCustomerDTO customer : sharedCustomerList) {
                    Log.d(LOG_TAG, "obj customer= " + customer.toString());
                    Button newCustomer = (Button) inflater.inflate(R.layout.a__sa_button, null);
                    newCustomer.setText(customer.getName());
                    llNewSarCust.addView(newCustomer);
                    newCustomer.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(final View createSarButton) {

                            // All three conditions must hold; e.g. a customer id in the
                            // unique-active list with an empty active site list opens the check-in
                            // dialog, not the warning.
                            if (CollectionUtils.isNotEmpty(SaActivity.ACTIVE_SAR_SITE_LIST)
                                    && CollectionUtils.isNotEmpty(SaActivity.SA_CUSTOMER_WITH_UNIQUE_ACTIVE_SAR_PREFERENCE)
                                    && SaActivity.SA_CUSTOMER_WITH_UNIQUE_ACTIVE_SAR_PREFERENCE.contains(customer.getId())) {

                                // The warning is built on the activity, not on this dialog, so
                                // dismissing the picker right after leaves the warning visible.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setMessage("You already have an active site access request.\n\n" +
                                        "Please make sure your check-out is approved before creating a new request!")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialogInterface, int i) { /* Ok button just for showing the popup */}
                                });
                                alertDialog.show();
                                dismiss();
                            }else {

                                SaCheckInDialog dialog = new SaCheckInDialog();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("customerDTO", customer);
                                // getArguments() is dereferenced here, so this picker must be
                                // shown with an arguments bundle; each optional entry is copied
                                // only when present.
                                if(getArguments().getStringArrayList("activeSiteList") != null){
                                    bundle.putStringArrayList("activeSiteList", getArguments().getStringArrayList("activeSiteList"));
                                }
                                if(getArguments().getParcelable("wfmWorkOrderDTO") != null){
                                    myWfmWorkOrderDTO = getArguments().getParcelable("wfmWorkOrderDTO");
                                    bundle.putParcelable("wfmWorkOrderDTO", myWfmWorkOrderDTO);
                                }
                                dialog.setArguments(bundle);

                                // The check-in dialog reports to the same target fragment, but
                                // with SA_NEW_FRAGMENT_REQUEST_CODE rather than this picker's own
                                // request code.
                                if (getTargetFragment() != null) {
                                    Log.d(LOG_TAG, "getTargetFragment() getTargetRequestCode = " + getTargetRequestCode());
                                    dialog.setTargetFragment(getTargetFragment(), SaWfmFragmentTabActive.SA_NEW_FRAGMENT_REQUEST_CODE);
                                }

                                // The check-in dialog is shown with the tag "NEW SAR" before the
                                // picker dismisses itself.
                                dialog.show(getFragmentManager(), "NEW SAR");
                                dismiss();
                            }

                        }
                    });
                }
            }

        }

        builder.setView(dialogView);
        return builder.create();
    }

}
