/*
 * Shows a read-only dialog with the details of one Sar record taken from the fragment arguments.
 * onCreateDialog inflates the layout, styles the dialog, looks up the views through initViews and
 * wires the close button, then fills each text view from the Sar. Optional values that are null or
 * "N/A" hide their view instead of showing an empty label. The view fields are assigned only in
 * initViews, so it must run before any of them is touched.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SaCustomerDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dialog fragment whose content is built entirely in onCreateDialog rather than onCreateView.
 */
public class SaDetailsDialog extends DialogFragment {
    private static final String LOG_TAG = "#### SaDetails";
    private TextView tvSaDialogRvItemDetailsSiteId, tvSaDialogRvItemDetailsCustomer, tvSaDialogRvItemDetailsDateTimeStatus,
            tvSaDialogRvItemDetailsTT, tvSaDialogRvItemDetailsReason, tvSaDialogRvItemDetailsNetwork,
            tvSaDialogRvItemDetailsExtraField, tvSaDialogRvItemDetailsDescription, tvSaDialogRvItemDetailsConclusion;

    private ImageButton ibtnClose;

    /**
     * Filled from the "sar" argument; every displayed value is read from it.
     */
    private Sar currentSar;
    private SaCustomerDTO customerDTO;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the view becomes the dialog's content through
        // setContentView below, not a child of a container.
        View view = inflater.inflate(R.layout.a__sa_dialog_rv_item_details, null);

        //applying custom style to the dialog:
        Context contextThemeWrapper = dialog.getContext();
        // Passing true forces the style's values to replace attributes already set in the dialog's
        // theme.
        contextThemeWrapper.getTheme().applyStyle(R.style.CheckInOutDialog, true);

        dialog.setContentView(view);

        // Has to come before the listener below, since ibtnClose stays null until initViews
        // assigns it.
        initViews(view);

        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Without arguments the dialog still opens, but every view keeps whatever its layout
        // defines.
        if (getArguments() != null) {
            // These keys must match the ones the caller put in the bundle; a bundle without "sar"
            // leaves currentSar null.
            currentSar = getArguments().getParcelable("sar");
            customerDTO = getArguments().getParcelable("customerDTO");

            Log.d(LOG_TAG, "sarDTO" + currentSar);
            Log.d(LOG_TAG, "customerDTO" + customerDTO);

            tvSaDialogRvItemDetailsSiteId.setText(currentSar.getSiteId());
            tvSaDialogRvItemDetailsCustomer.setText(currentSar.getCustomerName());
            // Both labels format the created-at millisecond value in the device's default time
            // zone; for example 0 in UTC gives "Started: 01/01/1970 00:00".
            tvSaDialogRvItemDetailsDateTimeStatus.setText(currentSar.isCompleted()
                    ? "Completed: " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date((currentSar.getCreatedAt())))
                    : "Started: " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date((currentSar.getCreatedAt()))));
            // A reference type X with ticket 42 shows "Ticket(X): 42"; a null part is printed as
            // the text "null".
            tvSaDialogRvItemDetailsTT.setText("Ticket(" + currentSar.getReferenceType() + "): " + currentSar.getTicketNumber());

            // The "N/A" comparison is case-sensitive, so "n/a" is still shown with the "Reason: "
            // prefix.
            if (currentSar.getReason() != null && !currentSar.getReason().equals("N/A")) {
                tvSaDialogRvItemDetailsReason.setText("Reason: " + currentSar.getReason());
            } else {
                tvSaDialogRvItemDetailsReason.setVisibility(View.GONE);
            }

            // Stricter than the other checks: any value containing the substring "null", such as
            // "LTE null", also hides the line.
            if (currentSar.getNetwork() != null && !currentSar.getNetwork().equals("N/A") && !currentSar.getNetwork().contains("null")) {
                tvSaDialogRvItemDetailsNetwork.setText("Network: " + currentSar.getNetwork());
            } else {
                tvSaDialogRvItemDetailsNetwork.setVisibility(View.GONE);
            }

            if (currentSar.getExtraField() == null || currentSar.getExtraField().equals("N/A")) {
                tvSaDialogRvItemDetailsExtraField.setVisibility(View.GONE);
            } else {
                tvSaDialogRvItemDetailsExtraField.setText("Extra: " + currentSar.getExtraField());
            }

            // Unlike the other optional fields, a null description keeps the view visible and only
            // empties its text.
            tvSaDialogRvItemDetailsDescription.setText(currentSar.getDescription() != null ? "Description:\n" + currentSar.getDescription() : "");
            // The conclusion is shown without a label, and only null hides it; an empty string
            // leaves an empty visible view.
            if (currentSar.getConclusion() != null) {
                tvSaDialogRvItemDetailsConclusion.setText(currentSar.getConclusion());
            } else {
                tvSaDialogRvItemDetailsConclusion.setVisibility(View.GONE);
            }
        }

        return dialog;
    }

    /**
     * Binds every view field to its layout id; a missing id would leave that field null and fail
     * later when it is used.
     */
    private void initViews(View view) {
        tvSaDialogRvItemDetailsSiteId = view.findViewById(R.id.tv_sa_dialog_rv_item_details_site_id);
        tvSaDialogRvItemDetailsCustomer = view.findViewById(R.id.tv_sa_dialog_rv_item_details_customer);
        tvSaDialogRvItemDetailsDateTimeStatus = view.findViewById(R.id.tv_sa_dialog_rv_item_details_datetime_status);
        tvSaDialogRvItemDetailsTT = view.findViewById(R.id.tv_sa_dialog_rv_item_details_tt_type_number);
        tvSaDialogRvItemDetailsReason = view.findViewById(R.id.tv_sa_dialog_rv_item_details_reason);
        tvSaDialogRvItemDetailsNetwork = view.findViewById(R.id.tv_sa_dialog_rv_item_details_network);
        tvSaDialogRvItemDetailsExtraField = view.findViewById(R.id.tv_sa_dialog_rv_item_details_extra_field);
        tvSaDialogRvItemDetailsDescription = view.findViewById(R.id.tv_sa_dialog_rv_item_details_description);
        tvSaDialogRvItemDetailsConclusion = view.findViewById(R.id.tv_sa_dialog_rv_item_details_conclusion);
        ibtnClose = view.findViewById(R.id.ibtn_sa_dialog_rv_item_details_close);
    }
}
