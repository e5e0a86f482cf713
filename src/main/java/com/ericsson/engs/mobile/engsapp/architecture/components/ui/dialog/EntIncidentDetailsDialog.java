/*
 * Shows one Incident, passed in the fragment arguments under the key "incident", as a dialog of
 * text lines and four expandable sections. onCreateDialog inflates the layout, makes it the
 * dialog's content, binds every view through initViews and wires the close button. It then fills
 * the header lines from the Incident and hides optional lines whose value is null. Each section
 * toggle keeps its open or closed state in its own Boolean field. The listeners read
 * currentIncident and fill a section's texts at tap time, so initViews and the argument read must
 * both finish before any tap.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Incident;

import java.text.SimpleDateFormat;

/**
 * View references are kept as fields rather than locals so the click listeners built in
 * onCreateDialog can still reach them after that method returns.
 */
public class EntIncidentDetailsDialog extends DialogFragment {

    /**
     * Tag for the debug log lines written in onCreateDialog.
     */
    private static final String LOG_TAG = "#### EntDetails";

    /**
     * Header lines, bound in initViews and filled once in onCreateDialog when arguments exist.
     */
    private TextView tvEntDialogRvItemDetailsCustomer,
                        tvEntDialogRvItemDetailsTtNumber,
                        tvEntDialogRvItemDetailsStatusSeverity,
                        tvEntDialogRvItemDetailsTtInfo,
                        tvEntDialogRvItemDetailsSlogan,
                        tvEntDialogRvItemDetailsIm,
                        tvEntDialogRvItemDetails3rdParty,
                        tvEntDialogRvItemDetailsAffectedServices,
                        tvEntDialogRvItemDetailsAffectedCustomers,
                        tvEntDialogRvItemDetailsAffectedNodes,
                        tvEntDialogRvItemDetailsDetails;
    /**
     * Section toggles; each one's end drawable swaps between the plus and minus images to show
     * whether its section is open.
     */
    private Button      btnEntDialogRvItemDetailsTimestamps,
                        btnEntDialogRvItemDetailsTimeline,
                        btnEntDialogRvItemDetailsNotifications,
                        btnEntDialogRvItemDetailsExecutiveSummaryTag;
    private ConstraintLayout
                        clEntDialogRvItemDetailsTimestamps;
    /**
     * Texts inside the sections; the timestamp, timeline and executive summary texts are filled on
     * each expand rather than up front.
     */
    private TextView tvEntDialogRvItemDetailsTimestampAlarmStartTime,
                        tvEntDialogRvItemDetailsTimestampTtStartTime,
                        tvEntDialogRvItemDetailsTimestampImInvolvementTime,
                        tvEntDialogRvItemDetailsTimestampExpectedResolutionTime,
                        tvEntDialogRvItemDetailsTimestampEndTime,
                        tvEntDialogRvItemDetailsTimelineText,
                        tvEntDialogRvItemDetailsNotifications,
                        tvEntDialogRvItemDetailsExecutiveSummaryText;
    private ImageButton ibtnClose;
    private Drawable    icon_plus,
                        icon_minus;
    /**
     * Each dialog has its own flags, so its sections start collapsed, as onCreateDialog shows
     * them.
     */
    private Boolean  isTimestampsCvColapsed = true,
                            isTimelineCvColapsed = true,
                            isExecutiveSummaryCvColapsed = true,
                            isNotificationsCvColapsed = true;

    /**
     * Set once from the arguments in onCreateDialog; the section listeners read it again on every
     * tap, so it must stay set for the dialog's whole life.
     */
    private Incident currentIncident;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base Dialog comes from the fragment; the layout inflated below is then set on it
        // directly as its whole content.
        Dialog myDialog = super.onCreateDialog(savedInstanceState);
        Log.d(LOG_TAG, "onCreateDialog");
        Log.d(LOG_TAG, "getArguments" + getArguments());

        // The layout is inflated with no parent, so nothing attaches it to a view group until
        // setContentView below.
        View v = getActivity().getLayoutInflater().inflate(R.layout.a__ent_dialog_rv_item_incident_details, null);

        // The style is applied to the dialog context's theme, and the true argument lets its
        // values replace attributes the theme already sets.
        myDialog.getContext().getTheme().applyStyle(R.style.CheckInOutDialog, true);
        myDialog.setContentView(v);

        // Must run before the listener and text setup below, since every view field is still null
        // until initViews assigns it.
        initViews(v);

        //Define dialog close button behaviour
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close listener is set before the argument check, so the dialog can be closed
                // even when no incident was passed.
                dismiss();
            }
        });

        if(getArguments() != null) {
            // The caller has to store the Incident as a Parcelable under exactly this key for the
            // lookup to find it.
            currentIncident = getArguments().getParcelable("incident");
            tvEntDialogRvItemDetailsCustomer.setText(currentIncident.getCustomerName().toUpperCase());
            tvEntDialogRvItemDetailsTtNumber.setText("TT: " + currentIncident.getTtNo());
            tvEntDialogRvItemDetailsStatusSeverity.setText(currentIncident.getStatus() + " - " +
                        currentIncident.getSeverity() + " incident");
            // The pattern gives a two-digit day and month, a four-digit year and a 24-hour time,
            // in the device's default locale and time zone.
            tvEntDialogRvItemDetailsTtInfo.setText("TT start: "
                        + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(currentIncident.getStartTime()));
            // The bracketed tag list goes first, so a service-affecting security incident shows as
            // "[SAF - Security]: " followed by its slogan.
            tvEntDialogRvItemDetailsSlogan.setText(getSafEmergencyBcpSecurityArray(currentIncident)+ ": " + currentIncident.getSlogan());
            tvEntDialogRvItemDetailsIm.setText("IM: " + currentIncident.getIncidentManagerName());

            // Each optional line below follows the same rule: a null value hides the view with
            // GONE, so it takes no space in the layout, while any non-null value, even an empty
            // one, is shown after its label.
            if (currentIncident.getThirdParty() != null) {
                tvEntDialogRvItemDetails3rdParty.setText("3rd Party: " + currentIncident.getThirdParty());
            } else {
                tvEntDialogRvItemDetails3rdParty.setVisibility(View.GONE);
            }

            if (currentIncident.getAffectedServices() != null) {
                tvEntDialogRvItemDetailsAffectedServices.setText("Affected Services: " + currentIncident.getAffectedServices());
            } else {
                tvEntDialogRvItemDetailsAffectedServices.setVisibility(View.GONE);
            }

            if (currentIncident.getAffectedCustomers() != null) {
                tvEntDialogRvItemDetailsAffectedCustomers.setText("Affected Customers: " + currentIncident.getAffectedCustomers());
            } else {
                tvEntDialogRvItemDetailsAffectedCustomers.setVisibility(View.GONE);
            }

            if (currentIncident.getAffectedNodes() != null) {
                tvEntDialogRvItemDetailsAffectedNodes.setText("Affected Nodes: " + currentIncident.getAffectedNodes());
            } else {
                tvEntDialogRvItemDetailsAffectedNodes.setVisibility(View.GONE);
            }

            if (currentIncident.getDetails() != null) {
                tvEntDialogRvItemDetailsDetails.setText("Details: " + currentIncident.getDetails());
            } else {
                tvEntDialogRvItemDetailsDetails.setVisibility(View.GONE);
            }

            //Detail sections start collapsed
            clEntDialogRvItemDetailsTimestamps.setVisibility(View.GONE);

            //Handle the specific actions for details tabs
            btnEntDialogRvItemDetailsTimestamps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the dialog's flag. Expanding shows the section, puts the minus
                    // icon in the button's end slot and refills the texts. Collapsing restores the
                    // plus icon.
                    if(isTimestampsCvColapsed) {
                        clEntDialogRvItemDetailsTimestamps.setVisibility(View.VISIBLE);
                        btnEntDialogRvItemDetailsTimestamps.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.ic_ericsson_minus), null);
                        // Each timestamp falls back to " - " when null, so a still-open incident
                        // shows a dash for its end time instead of a date. Refilling on every
                        // expand means the texts always show the values currentIncident holds at
                        // tap time.
                        tvEntDialogRvItemDetailsTimestampAlarmStartTime.setText(currentIncident.getAlarmStartTime() == null? " - ":
                                new SimpleDateFormat("dd/MM/yyyy HH:mm").format(currentIncident.getAlarmStartTime()));
                        tvEntDialogRvItemDetailsTimestampTtStartTime.setText(currentIncident.getTtStartTime() == null? " - ":
                                new SimpleDateFormat("dd/MM/yyyy HH:mm").format(currentIncident.getTtStartTime()));
                        tvEntDialogRvItemDetailsTimestampImInvolvementTime.setText(currentIncident.getImInvolvementTime() == null? " - ":
                                new SimpleDateFormat("dd/MM/yyyy HH:mm").format(currentIncident.getImInvolvementTime()));
                        tvEntDialogRvItemDetailsTimestampExpectedResolutionTime.setText(currentIncident.getExpectedResolutionTime() == null? " - ":
                                new SimpleDateFormat("dd/MM/yyyy HH:mm").format(currentIncident.getExpectedResolutionTime()));
                        tvEntDialogRvItemDetailsTimestampEndTime.setText(currentIncident.getEndTime() == null? " - ":
                                new SimpleDateFormat("dd/MM/yyyy HH:mm").format(currentIncident.getEndTime()));

                        isTimestampsCvColapsed = false;
                    } else {
                        btnEntDialogRvItemDetailsTimestamps.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.ic_ericsson_plus), null);
                        clEntDialogRvItemDetailsTimestamps.setVisibility(View.GONE);

                        isTimestampsCvColapsed = true;
                    }
                }
            });

            // The section starts hidden, in step with its flag.
            tvEntDialogRvItemDetailsTimelineText.setVisibility(View.GONE);
            btnEntDialogRvItemDetailsTimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isTimelineCvColapsed) {
                        tvEntDialogRvItemDetailsTimelineText.setVisibility(View.VISIBLE);
                        btnEntDialogRvItemDetailsTimeline.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.ic_ericsson_minus), null);
                        // A null or empty timeline shows as a single "-", without the spaces the
                        // timestamp fallback uses.
                        tvEntDialogRvItemDetailsTimelineText.setText((currentIncident.getTimeline() == null ||
                                currentIncident.getTimeline().isEmpty())? "-" : currentIncident.getTimeline());

                        isTimelineCvColapsed = false;
                    } else {
                        btnEntDialogRvItemDetailsTimeline.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.ic_ericsson_plus), null);
                        tvEntDialogRvItemDetailsTimelineText.setVisibility(View.GONE);

                        isTimelineCvColapsed = true;
                    }
                }
            });

            // Hidden at start to match its flag's starting value of true, so the first tap runs
            // the expand branch.
            tvEntDialogRvItemDetailsExecutiveSummaryText.setVisibility(View.GONE);
            btnEntDialogRvItemDetailsExecutiveSummaryTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isExecutiveSummaryCvColapsed) {
                        tvEntDialogRvItemDetailsExecutiveSummaryText.setVisibility(View.VISIBLE);
                        btnEntDialogRvItemDetailsExecutiveSummaryTag.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.ic_ericsson_minus), null);
                        tvEntDialogRvItemDetailsExecutiveSummaryText.setText((currentIncident.getExecutiveSummary() == null ||
                                currentIncident.getExecutiveSummary().isEmpty())? "-" : currentIncident.getExecutiveSummary());

                        isExecutiveSummaryCvColapsed = false;
                    } else {
                        btnEntDialogRvItemDetailsExecutiveSummaryTag.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.ic_ericsson_plus), null);
                        tvEntDialogRvItemDetailsExecutiveSummaryText.setVisibility(View.GONE);

                        isExecutiveSummaryCvColapsed = true;
                    }
                }
            });

            // Hidden at start, in step with its flag, so the first tap opens it with the minus
            // icon.
            tvEntDialogRvItemDetailsNotifications.setVisibility(View.GONE);
            btnEntDialogRvItemDetailsNotifications.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isNotificationsCvColapsed) {
                        tvEntDialogRvItemDetailsNotifications.setVisibility(View.VISIBLE);
                        btnEntDialogRvItemDetailsNotifications.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.ic_ericsson_minus), null);
                        tvEntDialogRvItemDetailsNotifications.setText(
                                "TODO: notifications... "
                        );

                        isNotificationsCvColapsed = false;
                    } else {
                        btnEntDialogRvItemDetailsNotifications.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.ic_ericsson_plus), null);
                        tvEntDialogRvItemDetailsNotifications.setVisibility(View.GONE);

                        isNotificationsCvColapsed = true;
                    }
                }
            });
        } else {
            // Only reached when getArguments is null, so this logs "null".
            Log.d(LOG_TAG, String.valueOf(getArguments()));
            // The toast tells the user there is nothing to show; the dialog is still returned
            // below with the layout's default texts, and only the close button is wired.
            Toast.makeText(getContext(), "incident details not available", Toast.LENGTH_SHORT).show();
        }

        // The dialog is returned on both paths, so the fragment always opens a window, filled or
        // not.
        return myDialog;
    }

    /**
     * Looks up each view by its id in the inflated layout; every id must exist there, or the
     * matching field stays null and the first use of it in onCreateDialog throws.
     */
    private void initViews(View v) {
        tvEntDialogRvItemDetailsCustomer = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_customer);
        tvEntDialogRvItemDetailsTtNumber = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_tt_number);
        tvEntDialogRvItemDetailsStatusSeverity = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_status_severity);
        tvEntDialogRvItemDetailsTtInfo = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_tt_start);
        tvEntDialogRvItemDetailsSlogan = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_slogan);
        tvEntDialogRvItemDetailsIm = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_im);
        tvEntDialogRvItemDetails3rdParty = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_3rd_party);
        tvEntDialogRvItemDetailsAffectedServices = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_affected_services);
        tvEntDialogRvItemDetailsAffectedCustomers = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_affected_customers);
        tvEntDialogRvItemDetailsAffectedNodes = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_affected_nodes);
        tvEntDialogRvItemDetailsDetails = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_details);
        //Tabs

        btnEntDialogRvItemDetailsTimestamps = v.findViewById(R.id.btn_ent_dialog_rv_item_incident_details_timestamps_tag);
        clEntDialogRvItemDetailsTimestamps = v.findViewById(R.id.cl_ent_dialog_rv_item_incident_details_timestamps);
        tvEntDialogRvItemDetailsTimestampAlarmStartTime = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_alarm_start_time);
        tvEntDialogRvItemDetailsTimestampTtStartTime = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_TT_start_time);
        tvEntDialogRvItemDetailsTimestampImInvolvementTime = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_im_involvment_time);
        tvEntDialogRvItemDetailsTimestampExpectedResolutionTime = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_expected_resolution_time);
        tvEntDialogRvItemDetailsTimestampEndTime = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_end_time);

        btnEntDialogRvItemDetailsTimeline = v.findViewById(R.id.btn_ent_dialog_rv_item_incident_details_timeline_tag);
        tvEntDialogRvItemDetailsTimelineText = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timeline_text);

        btnEntDialogRvItemDetailsExecutiveSummaryTag = v.findViewById(R.id.btn_ent_dialog_rv_item_incident_details_executive_summary_tag);
        tvEntDialogRvItemDetailsExecutiveSummaryText = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_executive_summary_text);
        btnEntDialogRvItemDetailsNotifications = v.findViewById(R.id.btn_ent_dialog_rv_item_incident_details_notifications_tag);
        tvEntDialogRvItemDetailsNotifications = v.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_notifications_text);

        ibtnClose = v.findViewById(R.id.ibtn_ent_dialog_rv_item_incident_details_close);

        // Reads drawables through getContext, so this must run while the fragment is attached to a
        // context.
        icon_plus = getContext().getResources().getDrawable(R.drawable.ic_ericsson_plus);
        icon_minus = getContext().getResources().getDrawable(R.drawable.ic_ericsson_cross);
    }

    // Builds "[SAF - Emergency - BCP - Security]" from the incident flags, skipping unset ones
    private String getSafEmergencyBcpSecurityArray(Incident incident) {
        // Must equal the length of the text array below, because the loop bounds come from it
        // rather than from the array.
        int itemsCount = 4;
        // The first entry is never empty, since it is either "SAF" or "NonSAF"; each other flag
        // gives its label when set and an empty string when not.
        String[] text = {incident.isServiceAffecting()? "SAF":"NonSAF",
                            incident.isEmergency()? "Emergency":"",
                            incident.isBusinessContinuityPlan()? "BCP":"",
                            incident.isSecurity()? "Security":""};
        StringBuilder result = new StringBuilder();

        // Appending the first entry outside the loop means a separator is only ever written
        // between two labels, never before the first one.
        result.append(text[0]);
        for(int i=1; i<itemsCount; i++) {
            // Empty entries are skipped, so no doubled " - " appears. Example: serviceAffecting
            // false, emergency true, BCP false and security true give {"NonSAF", "Emergency", "",
            // "Security"}, which builds "NonSAF - Emergency - Security".
            if(!text[i].isEmpty()) {
                result.append(" - ").append(text[i]);
            }
        }

        // The brackets are added last, around the finished list, so the example above becomes
        // "[NonSAF - Emergency - Security]"; with only serviceAffecting set, the result is
        // "[SAF]".
        result.insert(0, "[");
        result.append("]");

        return result.toString();
    }
}
