/*
 * Shows one incident's full details in a dialog built from an inflated layout, filled from an
 * IncidentWithNotifications passed in the fragment arguments under the key "incident".
 * onCreateDialog inflates the view, lets initViews bind every widget field, hides the timestamp
 * and timeline cards and the third-party line unless the session user holds one of two edit
 * permissions, then writes the fixed fields. Four collapsible sections, for timestamps, timeline,
 * executive summary and notification history, start hidden and get click handlers that flip a
 * shared Boolean flag on each press. Notification history comes from a JSON array parsed with Gson
 * and is rebuilt as a list of TextViews each time that section is expanded.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.NotificationDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications;
import com.ericsson.engs.mobile.engsapp.facade.api.SessionFacade;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.PermissionEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * A DialogFragment whose whole UI is set up in onCreateDialog rather than onCreateView, so the
 * view fields below are only non-null after that method has run initViews.
 */
public class EntIncidentWithNotificationsDetailsDialog extends DialogFragment {
    private static final String LOG_TAG = "#### EntDetails";
    /**
     * Set from the arguments in onCreateDialog and read again later by the click handlers, so each
     * expanded section shows the incident as it was when the dialog opened.
     */
    private IncidentWithNotifications currentIncident;

    /**
     * Filled lazily by getSessionFacade; read the facade through that method, not this field,
     * because the field stays null until the first call.
     */
    private SessionFacade sessionFacade;

    /**
     * These header and detail TextViews are written once in onCreateDialog and never change
     * afterwards.
     */
    private TextView tvEntDialogRvItemDetailsCustomer;
    private TextView tvEntDialogRvItemDetailsTtNumber;
    private TextView tvEntDialogRvItemDetailsStatusSeverity;
    private TextView tvEntDialogRvItemDetailsTtInfo;
    private TextView tvEntDialogRvItemDetailsSlogan;
    private TextView tvEntDialogRvItemDetailsIm;
    private TextView tvEntDialogRvItemDetails3rdParty;
    private TextView tvEntDialogRvItemDetailsAffectedServices;
    private TextView tvEntDialogRvItemDetailsAffectedCustomers;
    private TextView tvEntDialogRvItemDetailsAffectedNodes;
    private TextView tvEntDialogRvItemDetailsDetails;
    private TextView tvEntDialogRvItemDetailsStatusReasonTag;
    private TextView tvEntDialogRvItemDetailsStatusReason;

    /**
     * Widgets of the timestamps section: the button toggles the ConstraintLayout that holds the
     * five time fields, which are filled on each expand.
     */
    private Button btnEntDialogRvItemDetailsTimestamps;
    private ConstraintLayout clEntDialogRvItemDetailsTimestamps;
    private TextView tvEntDialogRvItemDetailsTimestampAlarmStartTime;
    private TextView tvEntDialogRvItemDetailsTimestampTtStartTime;
    private TextView tvEntDialogRvItemDetailsTimestampImInvolvementTime;
    private TextView tvEntDialogRvItemDetailsTimestampExpectedResolutionTime;
    private TextView tvEntDialogRvItemDetailsTimestampEndTime;

    /**
     * The timeline text is shown or hidden by its button, and its content is set on each expand.
     */
    private Button btnEntDialogRvItemDetailsTimeline;
    private TextView tvEntDialogRvItemDetailsTimelineText;

    private Button btnEntDialogRvItemDetailsExecutiveSummaryTag;
    private TextView tvEntDialogRvItemDetailsExecutiveSummaryText;

    /**
     * The notification list is built into this LinearLayout by getNotificationHistory; collapsing
     * the section hides the layout.
     */
    private LinearLayout llEntDialogRvItemDetailsNotifications;
    private Button btnEntDialogRvItemDetailsNotifications;
    private TextView tvEntDialogRvItemDetailsNotifications;

    private ImageButton ibtnClose;

    /**
     * Loaded in initViews from the plus and cross drawables.
     */
    private Drawable icon_minus;
    private Drawable icon_plus;

    /**
     * Each click handler reads its flag to decide whether to expand or collapse, then flips it.
     */
    private Boolean isTimestampsCvColapsed = true;
    private Boolean isTimelineCvColapsed = true;
    private Boolean isExecutiveSummaryCvColapsed = true;
    private Boolean isNotificationsCvColapsed = true;

    /**
     * Of these cards, the code hides only the timestamps and timeline cards, and only for users
     * who are not incident managers.
     */
    private CardView cvEntDialogRvItemDetailsTimestamps;
    private CardView cvEntDialogRvItemDetailsTimeline;
    private CardView cvEntDialogRvItemDetailsExecutiveSummary;
    private CardView cvEntDialogRvItemDetailsNotificationHistory;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base DialogFragment builds the Dialog; the code below then fills its content view.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Log.d(LOG_TAG, "onCreateDialog");
        Log.d(LOG_TAG, "getArguments" + getArguments());

        // Inflated with a null parent because the view is handed straight to Dialog.setContentView
        // and not attached to any container.
        View rootView = this.getActivity().getLayoutInflater().
                inflate(R.layout.a__ent_dialog_rv_item_incident_details, null);

        // The style is applied with force set to true so its attributes override the dialog theme,
        // and this happens before setContentView so the inflated content picks up the styled
        // theme.
        dialog.getContext().getTheme().applyStyle(R.style.CheckInOutDialog, true);
        dialog.setContentView(rootView);

        // Must run before anything below, because every widget field is null until initViews has
        // looked it up in rootView.
        this.initViews(rootView);

        //remove timestamps if not IM
        if (!userIsIncidentManager()) {
            // Checked before the arguments are read, so these cards stay hidden for such users
            // even when the incident has data for them.
            cvEntDialogRvItemDetailsTimestamps.setVisibility(View.GONE);
            cvEntDialogRvItemDetailsTimeline.setVisibility(View.GONE);
            tvEntDialogRvItemDetails3rdParty.setVisibility(View.GONE);
        }

        // The close button is wired before the argument check, so it works even when no incident
        // was passed.
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntIncidentWithNotificationsDetailsDialog.this.dismiss();
            }
        });

        // With no arguments, none of the detail fields or section handlers are set up; only the
        // toast in the else branch appears.
        if (getArguments() != null) {
            // The incident and its customer name must be non-null here, because the next line
            // calls toUpperCase on the name without a check.
            this.currentIncident = getArguments().getParcelable("incident");

            tvEntDialogRvItemDetailsCustomer.setText(currentIncident.getCustomerName().toUpperCase());
            tvEntDialogRvItemDetailsTtNumber.setText(
                    "TT: " + currentIncident.getTtNo());
            // Joins status and severity, so status "Open" with severity "Major" shows "Open -
            // Major incident".
            tvEntDialogRvItemDetailsStatusSeverity.setText(
                    currentIncident.getStatus() + " - " +
                            currentIncident.getSeverity() + " incident");
            // A null alarm start shows "Alarm start: -"; otherwise the date is formatted day-first
            // with a 24-hour clock.
            tvEntDialogRvItemDetailsTtInfo.setText(
                    "Alarm start: " + (currentIncident.getAlarmStartTime() == null ? "-" : new SimpleDateFormat(
                            "dd/MM/yyyy HH:mm").format(
                            currentIncident.getAlarmStartTime())));
            tvEntDialogRvItemDetailsSlogan.setText(currentIncident.getSlogan());
            tvEntDialogRvItemDetailsIm.setText(
                    "IM: " + currentIncident.getIncidentManagerName());

            //internal incident fields
            if (currentIncident.getThirdParty() != null) {
                // setText does not change visibility, so for a user who is not an incident manager
                // this line stays hidden even when a value is present.
                tvEntDialogRvItemDetails3rdParty.setText(
                        "3rd Party: " + currentIncident.getThirdParty());
            } else {
                tvEntDialogRvItemDetails3rdParty.setVisibility(View.GONE);
            }
            // Each optional field is hidden only when it is null; an empty string still shows its
            // label, for example "Affected Services: ".
            if (currentIncident.getAffectedServices() != null) {
                tvEntDialogRvItemDetailsAffectedServices.setText(
                        "Affected Services: " + currentIncident.getAffectedServices());
            } else {
                tvEntDialogRvItemDetailsAffectedServices.setVisibility(View.GONE);
            }
            if (currentIncident.getAffectedCustomers() != null) {
                tvEntDialogRvItemDetailsAffectedCustomers.setText(
                        "Affected Customers: " + currentIncident.getAffectedCustomers());
            } else {
                tvEntDialogRvItemDetailsAffectedCustomers.setVisibility(View.GONE);
            }
            if (currentIncident.getAffectedNodes() != null) {
                tvEntDialogRvItemDetailsAffectedNodes.setText(
                        "Affected Nodes: " + currentIncident.getAffectedNodes());
            } else {
                tvEntDialogRvItemDetailsAffectedNodes.setVisibility(View.GONE);
            }
            if (currentIncident.getDetails() != null) {
                tvEntDialogRvItemDetailsDetails.setText(
                        "Details: " + currentIncident.getDetails());
            } else {
                tvEntDialogRvItemDetailsDetails.setVisibility(View.GONE);
            }

            // The tag is made visible explicitly so that label and value appear together; when
            // there is no reason both are removed from the layout.
            if (currentIncident.getStatusReason() != null) {
                tvEntDialogRvItemDetailsStatusReasonTag.setVisibility(View.VISIBLE);
                tvEntDialogRvItemDetailsStatusReason.setText(currentIncident.getStatusReason());
            } else {
                tvEntDialogRvItemDetailsStatusReasonTag.setVisibility(View.GONE);
                tvEntDialogRvItemDetailsStatusReason.setVisibility(View.GONE);
            }

            //colapsable timestamps attributes
            clEntDialogRvItemDetailsTimestamps.setVisibility(View.GONE);
            // Pairs with the GONE state on the line above and with the flag starting as true, so
            // the first press expands the section.
            btnEntDialogRvItemDetailsTimestamps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTimestampsCvColapsed) {
                        clEntDialogRvItemDetailsTimestamps.setVisibility(View.VISIBLE);
                        btnEntDialogRvItemDetailsTimestamps.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(R.drawable.ic_ericsson_minus),
                                null
                        );

                        // All five time fields are formatted again on every expand; a null time
                        // shows " - " with spaces, unlike the "-" used in the header.
                        tvEntDialogRvItemDetailsTimestampAlarmStartTime.setText(
                                currentIncident.getAlarmStartTime() == null ? " - " :
                                        new SimpleDateFormat("dd/MM/yyyy HH:mm").format(currentIncident.getAlarmStartTime())
                        );
                        tvEntDialogRvItemDetailsTimestampTtStartTime.setText(
                                currentIncident.getTtStartTime() == null ? " - " :
                                        new SimpleDateFormat("dd/MM/yyyy HH:mm").format(currentIncident.getTtStartTime())
                        );
                        tvEntDialogRvItemDetailsTimestampImInvolvementTime.setText(
                                currentIncident.getImInvolvementTime() == null ?  " - " :
                                        new SimpleDateFormat("dd/MM/yyyy HH:mm").format(currentIncident.getImInvolvementTime())
                        );
                        tvEntDialogRvItemDetailsTimestampExpectedResolutionTime.setText(
                                currentIncident.getExpectedResolutionTime() == null ? " - " :
                                        new SimpleDateFormat("dd/MM/yyyy HH:mm").format(
                                                currentIncident.getExpectedResolutionTime())
                        );
                        // The condition is written the other way round from the four lines above,
                        // but the result is the same: " - " when the end time is null.
                        tvEntDialogRvItemDetailsTimestampEndTime.setText(
                                currentIncident.getEndTime() != null ?
                                        new SimpleDateFormat("dd/MM/yyyy HH:mm").format(currentIncident.getEndTime()) :
                                        " - "
                        );
                        // Flipping the flag only after the fields are filled means the next press
                        // takes the collapse branch.
                        isTimestampsCvColapsed = false;
                    } else {
                        btnEntDialogRvItemDetailsTimestamps.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(R.drawable.ic_ericsson_plus),
                                null
                        );
                        clEntDialogRvItemDetailsTimestamps.setVisibility(View.GONE);
                        isTimestampsCvColapsed = true;
                    }
                }
            });


            //colapsable timeline attribute
            tvEntDialogRvItemDetailsTimelineText.setVisibility(View.GONE);
            // Same expand and collapse pattern as the timestamps section, with its own flag, so
            // each section toggles independently.
            btnEntDialogRvItemDetailsTimeline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTimelineCvColapsed) {
                        tvEntDialogRvItemDetailsTimelineText.setVisibility(View.VISIBLE);
                        btnEntDialogRvItemDetailsTimeline.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(R.drawable.ic_ericsson_minus),
                                null
                        );

                        // Both null and an empty timeline show "-", so an expanded section never
                        // appears blank.
                        tvEntDialogRvItemDetailsTimelineText.setText(
                                (currentIncident.getTimeline() != null && !currentIncident.getTimeline().isEmpty())
                                        ? currentIncident.getTimeline() : "-"
                        );
                        isTimelineCvColapsed = false;
                    } else {
                        btnEntDialogRvItemDetailsTimeline.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(R.drawable.ic_ericsson_plus),
                                null
                        );
                        tvEntDialogRvItemDetailsTimelineText.setVisibility(View.GONE);
                        isTimelineCvColapsed = true;
                    }
                }
            });

            //colapsable executive summary attribute
            tvEntDialogRvItemDetailsExecutiveSummaryText.setVisibility(View.GONE);
            // The executive summary follows the same pattern, using "-" when the summary is null
            // or empty.
            btnEntDialogRvItemDetailsExecutiveSummaryTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExecutiveSummaryCvColapsed) {
                        tvEntDialogRvItemDetailsExecutiveSummaryText.setVisibility(View.VISIBLE);
                        btnEntDialogRvItemDetailsExecutiveSummaryTag.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(R.drawable.ic_ericsson_minus),
                                null
                        );

                        tvEntDialogRvItemDetailsExecutiveSummaryText.setText(
                                (currentIncident.getExecutiveSummary() != null && !currentIncident.getExecutiveSummary().isEmpty())
                                        ? currentIncident.getExecutiveSummary() : "-"
                        );
                        isExecutiveSummaryCvColapsed = false;
                    } else {
                        btnEntDialogRvItemDetailsExecutiveSummaryTag.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(R.drawable.ic_ericsson_plus),
                                null
                        );
                        tvEntDialogRvItemDetailsExecutiveSummaryText.setVisibility(View.GONE);
                        isExecutiveSummaryCvColapsed = true;
                    }
                }
            });

            //notifications card
            tvEntDialogRvItemDetailsNotifications.setVisibility(View.GONE);
            // On expand this handler also shows the separate notifications text view, but the list
            // itself goes into the LinearLayout.
            btnEntDialogRvItemDetailsNotifications.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNotificationsCvColapsed) {
                        tvEntDialogRvItemDetailsNotifications.setVisibility(View.VISIBLE);
                        btnEntDialogRvItemDetailsNotifications.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(R.drawable.ic_ericsson_minus),
                                null
                        );

                        // Rebuilds the list from the incident's JSON on every expand; the returned
                        // message is not used here because the method also adds that message to
                        // the layout itself.
                        getNotificationHistory(currentIncident);

                        // Makes the layout visible again, since the collapse branch sets it to
                        // GONE.
                        llEntDialogRvItemDetailsNotifications.setVisibility(View.VISIBLE);
                        isNotificationsCvColapsed = false;
                    } else {
                        btnEntDialogRvItemDetailsNotifications.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                getResources().getDrawable(R.drawable.ic_ericsson_plus),
                                null
                        );
                        // Only the LinearLayout is hidden here; the next expand clears it and
                        // builds it again.
                        llEntDialogRvItemDetailsNotifications.setVisibility(View.GONE);
                        isNotificationsCvColapsed = true;
                    }
                }
            });
        } else {
            // Logs the arguments, which are null on this path; the dialog is still returned with
            // its unfilled layout and only the close button active.
            Log.d(LOG_TAG, String.valueOf(getArguments()));
            Toast.makeText(getContext(), "incident details not available", Toast.LENGTH_SHORT).show();
        }

        // Returned in both branches; the fragment shows whatever content was set up above.
        return dialog;
    }

    /**
     * Looks up every widget by id in the inflated root. A missing id leaves its field null, and
     * the first use in onCreateDialog then throws.
     */
    private void initViews(View rootView) {
        cvEntDialogRvItemDetailsTimestamps =
                rootView.findViewById(R.id.cv_ent_dialog_rv_item_incident_details_timestamps);
        cvEntDialogRvItemDetailsTimeline =
                rootView.findViewById(R.id.cv_ent_dialog_rv_item_incident_details_timeline);
        cvEntDialogRvItemDetailsExecutiveSummary =
                rootView.findViewById(R.id.cv_ent_dialog_rv_item_incident_details_executive_summary);
        cvEntDialogRvItemDetailsNotificationHistory =
                rootView.findViewById(R.id.cv_ent_dialog_rv_item_incident_details_notifications);

        tvEntDialogRvItemDetailsCustomer =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_customer);
        tvEntDialogRvItemDetailsTtNumber =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_tt_number);
        tvEntDialogRvItemDetailsStatusSeverity =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_status_severity);
        tvEntDialogRvItemDetailsTtInfo =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_tt_start);
        tvEntDialogRvItemDetailsSlogan =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_slogan);
        tvEntDialogRvItemDetailsIm =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_im);
        tvEntDialogRvItemDetails3rdParty =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_3rd_party);
        tvEntDialogRvItemDetailsAffectedServices =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_affected_services);
        tvEntDialogRvItemDetailsAffectedCustomers =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_affected_customers);
        tvEntDialogRvItemDetailsAffectedNodes =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_affected_nodes);
        tvEntDialogRvItemDetailsDetails =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_details);

        tvEntDialogRvItemDetailsStatusReasonTag =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_status_reason_tag);
        tvEntDialogRvItemDetailsStatusReason =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_status_reason);

        btnEntDialogRvItemDetailsTimestamps = rootView.findViewById(
                R.id.btn_ent_dialog_rv_item_incident_details_timestamps_tag);
        clEntDialogRvItemDetailsTimestamps =
                rootView.findViewById(R.id.cl_ent_dialog_rv_item_incident_details_timestamps);
        tvEntDialogRvItemDetailsTimestampAlarmStartTime =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_alarm_start_time);
        tvEntDialogRvItemDetailsTimestampTtStartTime =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_TT_start_time);
        tvEntDialogRvItemDetailsTimestampImInvolvementTime =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_im_involvment_time);
        tvEntDialogRvItemDetailsTimestampExpectedResolutionTime =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_expected_resolution_time);
        tvEntDialogRvItemDetailsTimestampEndTime =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timestamp_end_time);

        btnEntDialogRvItemDetailsTimeline = rootView.findViewById(
                R.id.btn_ent_dialog_rv_item_incident_details_timeline_tag);
        tvEntDialogRvItemDetailsTimelineText =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_timeline_text);

        btnEntDialogRvItemDetailsExecutiveSummaryTag = rootView.findViewById(
                R.id.btn_ent_dialog_rv_item_incident_details_executive_summary_tag);
        tvEntDialogRvItemDetailsExecutiveSummaryText =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_executive_summary_text);

        llEntDialogRvItemDetailsNotifications =
                rootView.findViewById(R.id.ll_ent_dialog_rv_item_incident_details_notifications);
        btnEntDialogRvItemDetailsNotifications = rootView.findViewById(
                R.id.btn_ent_dialog_rv_item_incident_details_notifications_tag);
        tvEntDialogRvItemDetailsNotifications =
                rootView.findViewById(R.id.tv_ent_dialog_rv_item_incident_details_notifications_text);

        ibtnClose = rootView.findViewById(R.id.ibtn_ent_dialog_rv_item_incident_details_close);

        // Takes the resources from the fragment context, which is available at this point because
        // onCreateDialog runs while the fragment is attached.
        icon_plus = getContext().getResources().getDrawable(R.drawable.ic_ericsson_plus);
        icon_minus = getContext().getResources().getDrawable(R.drawable.ic_ericsson_cross);
    }

    /**
     * Builds a bracketed tag string from four incident flags. For example, service affecting and
     * BCP set with the rest false give "[SAF - BCP]", and all four false give "[NonSAF]".
     */
    private String getSafEmergencyBcpSecurityArray(IncidentWithNotifications incident) {
        boolean safEnabled = incident.isServiceAffecting();
        boolean isEmergency = incident.isEmergency();
        boolean isBCP = incident.isBusinessContinuityPlan();
        boolean isSecurity = incident.isSecurity();

        // The SAF slot always has a value, "SAF" or "NonSAF", while the other three become empty
        // strings when their flag is false.
        String saf = safEnabled ? "SAF" : "NonSAF";
        String emergency = isEmergency ? "Emergency" : "";
        String bcp = isBCP ? "BCP" : "";
        String security = isSecurity ? "Security" : "";

        String[] safDescriptions = new String[]{saf, emergency, bcp, security};

        StringBuilder stringBuilder = new StringBuilder();
        // The first entry is appended without a check because it is never empty; later entries are
        // added with a " - " separator only when they are not empty, so no separator is left
        // dangling.
        stringBuilder.append(safDescriptions[0]);
        for (int i = 1; i < safDescriptions.length; i++) {
            if (!safDescriptions[i].isEmpty()) {
                stringBuilder.append(" - " + safDescriptions[i]);
            }
        }

        return "[" + stringBuilder.toString() + "]";
    }

    /**
     * Builds the notification history into the emptied notifications layout. Each notification
     * adds three views: a bold label, the text, and a blank spacer. One padded spacer always closes
     * the list. The returned string is set only when there are no notifications; otherwise it stays
     * empty.
     */
    private String getNotificationHistory(IncidentWithNotifications incident) {
        String notificationsText = "";
        // A single formatter is reused for every label in this call.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");

        // A null notifications string is passed on as null, and getNotificationListFromJson turns
        // that into an empty list, so the else branch handles it.
        List<NotificationDTO> notificationList = getNotificationListFromJson(
                incident.getNotifications() == null ? null : incident.getNotifications());
        // Clearing first keeps repeated expands from stacking a second copy of the list under the
        // first.
        llEntDialogRvItemDetailsNotifications.removeAllViews();
        if (CollectionUtils.isNotEmpty(notificationList)) {
            Integer notificationsCount = CollectionUtils.size(notificationList);
            // Only the first entry's final flag is checked, and it decides whether that entry is
            // labelled "Final".
            NotificationDTO firstNotification = notificationList.get(0);

            for (NotificationDTO nextNotification : notificationList) {
                // The position decides the label, with the last entry treated as the initial
                // notification and the first as the newest.
                int index = notificationList.indexOf(nextNotification);
                String notificationLabel;
                // With one notification, index 0 is labelled "Final" if it is final; otherwise it
                // falls through to "Initial", because 0 also equals count minus 1.
                if (index == 0 && firstNotification.isFinalNotification()) {
                    notificationLabel = "Final";
                } else if (index == notificationsCount - 1) {
                    notificationLabel = "Initial";
                } else {
                    // Counts updates from the far end: with four notifications and a first entry
                    // that is not final, positions 0, 1, 2 and 3 get "Update 3: ", "Update 2: ",
                    // "Update 1: " and "Initial".
                    Integer updateNo = notificationsCount - index - 1;
                    notificationLabel = "Update " + updateNo + ": ";
                }

                TextView labelTextView = new TextView(this.getContext());
                // The label, send time and sender are joined into one bold line; an update label
                // already ends with ": ", so it reads "Update 2:  - <time> [<sender>]".
                labelTextView.setText(notificationLabel + " - " +
                        sdf.format(nextNotification.getSentTime()) +
                        " [" + nextNotification.getSentBy() + "]");
                labelTextView.setTypeface(labelTextView.getTypeface(), Typeface.BOLD);
                TextView notificationTextView = new TextView(this.getContext());
                notificationTextView.setText(nextNotification.getText());
                TextView emptyView = new TextView(this.getContext());

                llEntDialogRvItemDetailsNotifications.addView(labelTextView);
                llEntDialogRvItemDetailsNotifications.addView(notificationTextView);
                llEntDialogRvItemDetailsNotifications.addView(emptyView);
            }
        } else {
            notificationsText = "There are no notifications for this incident";
            TextView textView = new TextView(this.getContext());
            textView.setText("There are no notifications for this incident");
            llEntDialogRvItemDetailsNotifications.addView(textView);
        }
        // This padded spacer is added on both paths, after the last notification or after the
        // empty-list message.
        TextView emptyView = new TextView(this.getContext());
        emptyView.setPadding(0, 10, 0, 10);
        llEntDialogRvItemDetailsNotifications.addView(emptyView);
        return notificationsText;
    }

    /**
     * Collects the id of each parsed notification in list order; a null json gives an empty list.
     */
    public List<Long> getNotificationIdsFromJson(String json) {
        List<Long> notificationIds = new ArrayList<>();

        List<NotificationDTO> notificationList = getNotificationListFromJson(json);
        for (NotificationDTO notification : notificationList) {
            notificationIds.add(notification.getId());
        }

        return notificationIds;
    }

    /**
     * A null json skips Gson and returns a new empty list, so callers can iterate the result
     * without a null check on that path.
     */
    public List<NotificationDTO> getNotificationListFromJson(String json) {
        List<NotificationDTO> notificationDTOList = new ArrayList<>();

        Gson gson = new Gson();
        if (json != null) {
            // A TypeToken subclass is needed because a class literal cannot carry the
            // List<NotificationDTO> element type through generic erasure.
            Type type = new TypeToken<List<NotificationDTO>>() {
            }.getType();
            notificationDTOList = gson.fromJson(json, type);
        }

        return notificationDTOList;
    }

    /**
     * Fetches the facade singleton on the first call and caches it in the field; it is protected,
     * so subclasses can supply a different facade.
     */
    protected SessionFacade getSessionFacade() {
        if (sessionFacade == null) {
            sessionFacade = SessionFacadeImpl.getInstance();
        }
        return sessionFacade;
    }

    /**
     * Counts as an incident manager when either of the two edit permissions is held; the Boolean
     * results are unboxed for the final or.
     */
    private boolean userIsIncidentManager() {
        Boolean editIncident = getSessionFacade().hasAnyPermission(PermissionEnum.NOTIFIER_EDIT_INCIDENT);
        Boolean editIncidents = getSessionFacade().hasAnyPermission(PermissionEnum.NOTIFIER_EDIT_INCIDENTS);

        return editIncident || editIncidents;
    }
}
