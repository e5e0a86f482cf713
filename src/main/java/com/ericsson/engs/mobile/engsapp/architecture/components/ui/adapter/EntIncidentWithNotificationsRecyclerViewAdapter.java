/*
 * Lists incidents, each with its newest notification, in a RecyclerView. Data arrives through
 * setIncidentList, which keeps the given reference, or updateList, which copies the list; both
 * rebind every row. For each row onBindViewHolder builds the header texts and parses the
 * incident's notifications from a JSON string with Gson, labelling the first entry as final,
 * initial or a numbered update. Taps pass the row's position and incident to the listener given to
 * the constructor.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.NotificationDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.IncidentWithNotifications;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class EntIncidentWithNotificationsRecyclerViewAdapter extends RecyclerView.Adapter<EntIncidentWithNotificationsRecyclerViewAdapter.EntIncidentViewHolder> {

    private final static String LOG_TAG = "#### EntIncNRvAd";

    private final LayoutInflater mInflater;
    /**
     * An empty immutable list until one of the two setters runs, so the view can show nothing
     * instead of failing.
     */
    private List<IncidentWithNotifications> incidentList = Collections.emptyList();

    private EntIncidentWithNotificationsRecyclerViewClickListener mListener;

    public EntIncidentWithNotificationsRecyclerViewAdapter(Context context, EntIncidentWithNotificationsRecyclerViewClickListener listener){
        mInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    @Override
    public EntIncidentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = mInflater.inflate(R.layout.a__ent_incident_with_notifications_rv_item, parent, false);
        return new EntIncidentViewHolder(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(EntIncidentViewHolder holder, int position) {

        IncidentWithNotifications incident = incidentList.get(position);

        holder.tvIncidentTtNo.setText("TT: " + incident.getTtNo());
        holder.tvStatus.setText("Status: " + incident.getStatus());
        // With a service type the line reads "customer/type / slogan"; without one it reads
        // "customer/slogan".
        if (incident.getServiceType() != null) {
            holder.tvSlogan.setText(incident.getCustomerName() + "/" + incident.getServiceType() + " / " + incident.getSlogan());
        } else {
            holder.tvSlogan.setText(incident.getCustomerName() + "/" + incident.getSlogan());
        }
        // An incident without an alarm start time shows "-".
        holder.tvAlarmStartTime.setText("Alarm start: " + (incident.getAlarmStartTime() == null ? "-" : new SimpleDateFormat("dd/MM/yyyy HH:mm").format(incident.getAlarmStartTime())));
        holder.tvSeverity.setText(incident.getSeverity());

        // The notifications are stored as one JSON string on the incident and are parsed again on
        // every bind.
        List<NotificationDTO> notificationList = getNotificationListFromJson(incident.getNotifications() == null ? null : incident.getNotifications());

        // isNotEmpty is also false for a null list, so both a missing and an empty notification
        // array take the "not found" branch.
        if (CollectionUtils.isNotEmpty(notificationList)) {
            Integer listSize = CollectionUtils.size(notificationList);
            // The first array element is treated as the newest notification, so the array is
            // expected newest first. Because it is the first element, its index is 0.
            NotificationDTO lastNotification = notificationList.get(0);
            int lastNotificationIndex = notificationList.indexOf(lastNotification);

            String lastNotificationTag = "";
            // A final flag wins. Otherwise a single notification is the initial one, and with more
            // the tag counts updates as size minus one. For example, three non-final notifications
            // give "Update 2: ".
            if(lastNotification.isFinalNotification()){
                lastNotificationTag = "Final notification: ";
            } else if (lastNotificationIndex == (listSize-1)) {
                lastNotificationTag = "Initial notification: ";
            } else {
                lastNotificationTag = "Update " + (listSize - lastNotificationIndex -1) + ": ";
            }

            // The sent time is appended in day/month/year form using the device's default time
            // zone.
            lastNotificationTag += new SimpleDateFormat("dd/MM/yyyy HH:mm").format(lastNotification.getSentTime());
            holder.tvLastNotificationTag.setText(lastNotificationTag);
            // Made visible again because a recycled holder may still have it hidden from an
            // incident without notifications.
            holder.tvLastNotificationTag.setVisibility(View.VISIBLE);

            holder.tvLastNotification.setText(lastNotification.getText());
        } else {
            // Only the tag is hidden; the text row stays and says that nothing was found.
            holder.tvLastNotificationTag.setVisibility(View.GONE);
            holder.tvLastNotification.setText("Notifications not found");
        }
        holder.tvCustomer.setText(incident.getCustomerName());
        holder.tvImName.setText("IM: " + incident.getIncidentManagerName());

    }

    /**
     * Returns an empty list for a null string; otherwise Gson builds the list through a TypeToken,
     * because the generic element type is otherwise lost at runtime.
     */
    public List<NotificationDTO> getNotificationListFromJson(String s){
        List<NotificationDTO> list = new ArrayList<>();

        Gson gson = new Gson();

        if (s != null) {
            list = gson.fromJson(s, new TypeToken<List<NotificationDTO>>(){}.getType());
        }
        return list;
    }

    /**
     * Stores the caller's list itself, so later edits to it reach the adapter but are not shown
     * until the next notify call.
     */
    public void setIncidentList(List<IncidentWithNotifications> incidentList){
        this.incidentList = incidentList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setIncidentList counts as zero rows.
        return incidentList == null ? 0 : this.incidentList.size();
    }

    class EntIncidentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final CardView cv;
        private final TextView tvIncidentTtNo;
        private final TextView tvStatus;
        private final TextView tvSlogan;
        private final TextView tvAlarmStartTime;
        private final TextView tvSeverity;
        private final TextView tvLastNotificationTag;
        private final TextView tvLastNotification;
        private final TextView tvCustomer;
        private final TextView tvImName;
        private EntIncidentWithNotificationsRecyclerViewClickListener mListener;
        private IncidentWithNotifications incident;

        public EntIncidentViewHolder(final View itemView, EntIncidentWithNotificationsRecyclerViewClickListener listener) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv_ent_incident_with_notifications_rv_item);
            tvIncidentTtNo = itemView.findViewById(R.id.tv_ent_incident_with_notifications_rv_item_tt_no);
            tvStatus = itemView.findViewById(R.id.tv_ent_incident_with_notifications_rv_item_status);
            tvSlogan = itemView.findViewById(R.id.tv_ent_incident_with_notifications_rv_item_slogan);
            tvAlarmStartTime = itemView.findViewById(R.id.tv_ent_incident_with_notifications_rv_item_alarm_start);
            tvSeverity = itemView.findViewById(R.id.tv_ent_incident_with_notifications_rv_item_severity);
            tvLastNotificationTag = itemView.findViewById(R.id.tv_ent_incident_with_notifications_rv_item_last_notification_tag);
            tvLastNotification = itemView.findViewById(R.id.tv_ent_incident_with_notifications_rv_item_last_notification);
            tvCustomer = itemView.findViewById(R.id.tv_ent_incident_with_notifications_rv_item_customer);
            tvImName = itemView.findViewById(R.id.tv_ent_incident_with_notifications_rv_item_im);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // While the list is being changed the holder has no position, and the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            incident = incidentList.get(getAdapterPosition());
            // Only forwards the tap; unlike the alarm adapter, this holder changes no state.
            mListener.onClick(view, getAdapterPosition(), incident);
        }
    }

    /**
     * Copies the given elements into a new list, so later changes to the caller's list do not
     * reach the adapter.
     */
    public void updateList(List<IncidentWithNotifications> newList) {
        incidentList = new ArrayList<>();
        incidentList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Callback for row taps, receiving the tapped view, its adapter position and the incident at
     * that position.
     */
    public interface EntIncidentWithNotificationsRecyclerViewClickListener{
        public abstract void onClick(View v, int position, IncidentWithNotifications incident);
    }
}
