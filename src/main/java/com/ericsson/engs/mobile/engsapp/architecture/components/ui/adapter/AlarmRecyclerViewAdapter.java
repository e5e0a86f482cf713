/*
 * Shows alarms as expandable cards in a RecyclerView. setAlarmList hands the adapter a list of
 * AlarmDTO items, which it reads when binding and changes when tapped; onBindViewHolder fills a
 * card from one alarm and hides the detail rows while that alarm's collapsed flag is set. Tapping
 * a card first passes the alarm to the AlarmRecyclerViewClickListener given to the constructor,
 * then flips the flag on the DTO and rebinds that row. Expansion state therefore lives in the
 * data, not in the recycled views. A cleared alarm's clear time is taken from the latest clear
 * time among its history entries.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.AlarmDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.HistoryDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.joda.time.DateTime;

public class AlarmRecyclerViewAdapter extends RecyclerView.Adapter<AlarmRecyclerViewAdapter.AlarmViewHolder>{

    private final static String LOG_TAG = "#### AlarmRvAd";

    private final LayoutInflater mInflater;
    /**
     * Starts as an empty immutable list, so counting and binding work before setAlarmList is
     * called; after that it is the caller's own list object, not a copy, and taps change that
     * caller's DTOs.
     */
    private List<AlarmDTO> alarmList = Collections.emptyList();

    private AlarmRecyclerViewClickListener mListener;

    public AlarmRecyclerViewAdapter(Context context, AlarmRecyclerViewClickListener listener){
        mInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent without attaching lets the inflated card get the parent's layout
        // params, while RecyclerView attaches it itself.
        View itemView = mInflater.inflate(R.layout.a__sa_rv_item_alarm, parent, false);
        return new AlarmViewHolder(itemView, mListener);
    }

    @Override
    public void onBindViewHolder(AlarmViewHolder holder, int position) {

        AlarmDTO alarm = alarmList.get(position);
        // The collapsed flag is read once here and drives every visibility choice below; onClick
        // in the holder flips it on the same DTO before asking for this row to be rebound.
        boolean isCollapsed = alarm.isCollapsed();
        Context context = holder.cv.getContext();

        // A cleared alarm gets an opaque grey card; any other value gives colour 0, which is fully
        // transparent.
        holder.cv.setCardBackgroundColor("true".equals(alarm.getIsCleared()) ? 0xffcccccc: 0);
        holder.tvSpecificProblem.setText(alarm.getSpecificProblem());
        // The problem text and the status word share one rule: blue when isCleared is the string
        // "true", red otherwise.
        holder.tvSpecificProblem.setTextColor("true".equals(alarm.getIsCleared()) ? ContextCompat.getColor(context,R.color.color_ericsson_blue) : ContextCompat.getColor(context,R.color.color_ericsson_red));
        holder.tvNode.setText(alarm.getNode());
        holder.tvStatus.setText("true".equals(alarm.getIsCleared()) ? "cleared" : "active");
        holder.tvStatus.setTextColor("true".equals(alarm.getIsCleared()) ? ContextCompat.getColor(context,R.color.color_ericsson_blue) : ContextCompat.getColor(context,R.color.color_ericsson_red));
        holder.tvFirstOccurenceTag.setText("First Occurence: ");
        // The first occurrence is parsed by Joda's ISO parser and shown in the device's default
        // time zone; a missing value shows "?".
        holder.tvFirstOccurenceTimestamp.setText(alarm.getFirstOccurrence() == null ? "?" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(DateTime.parse(alarm.getFirstOccurrence()).toDate()));
        holder.tvClearTimeTag.setText("Clear Time: ");
        // Only alarms whose isCleared is exactly "true" ask calculateAlarmClearTime for a time;
        // all others show "N/A".
        holder.tvClearTimeTimestamp.setText("true".equals(alarm.getIsCleared()) ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calculateAlarmClearTime(alarm)) : "N/A");
        holder.tvTtTag.setText("Ticket: ");
        holder.tvTt.setText(alarm.getTt_id());
        holder.tvAgentTag.setText("Agent: ");
        holder.tvAgent.setText(alarm.getAgent());
        holder.tvDeviceModelTag.setText("Device Model: ");
        holder.tvDeviceModel.setText(alarm.getDeviceModel());
        holder.tvIdentifierTag.setText("Identifier: ");
        holder.tvIdentifier.setText(alarm.getIdentifier());
        holder.tvSummaryTag.setText("Summary: ");
        holder.tvSummary.setText(alarm.getSummary());
        // Every visibility is set both ways on each bind because a recycled holder keeps whatever
        // the previous alarm left. The clear-time rows are hidden when the card is collapsed or
        // isCleared is exactly "false".
        holder.tvClearTimeTag.setVisibility(isCollapsed || "false".equals(alarm.getIsCleared()) ? View.GONE : View.VISIBLE);
        holder.tvClearTimeTimestamp.setVisibility(isCollapsed||"false".equals(alarm.getIsCleared()) ? View.GONE : View.VISIBLE);
        // The ticket and device model rows also hide when their text is empty, even on an expanded
        // card.
        holder.tvTtTag.setVisibility(isCollapsed || alarm.getTt_id().isEmpty() ? View.GONE : View.VISIBLE);
        holder.tvTt.setVisibility(isCollapsed || alarm.getTt_id().isEmpty() ? View.GONE : View.VISIBLE);
        holder.tvDeviceModelTag.setVisibility(isCollapsed || alarm.getDeviceModel().isEmpty() ? View.GONE : View.VISIBLE);
        holder.tvDeviceModel.setVisibility(isCollapsed || alarm.getDeviceModel().isEmpty() ? View.GONE : View.VISIBLE);
        holder.tvIdentifierTag.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        holder.tvIdentifier.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        holder.tvSummaryTag.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        holder.tvSummary.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        // A collapsed card shows the resize-up icon and an expanded card shows resize-down.
        holder.ivResize.setBackgroundResource(isCollapsed ? R.drawable.ic_ericsson_resize_up_black : R.drawable.ic_ericsson_resize_down_black);


    }

    @Override
    public int getItemCount() {
       // The collections4 size helper returns 0 for a null list, so a null passed to setAlarmList
       // yields an empty view.
       return CollectionUtils.size(this.alarmList);
    }

    class AlarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final CardView cv;
        private final ConstraintLayout cl;
        private final TextView tvSpecificProblem;
        private final TextView tvNode;
        private final TextView tvStatus;
        private final TextView tvFirstOccurenceTag;
        private final TextView tvFirstOccurenceTimestamp;
        private final TextView tvClearTimeTag;
        private final TextView tvClearTimeTimestamp;
        private final TextView tvTtTag;
        private final TextView tvTt;
        private final TextView tvAgentTag;
        private final TextView tvAgent;
        private final TextView tvDeviceModelTag;
        private final TextView tvDeviceModel;
        private final TextView tvIdentifierTag;
        private final TextView tvIdentifier;
        private final TextView tvSummaryTag;
        private final TextView tvSummary;
        private final ImageView ivResize;
        private AlarmRecyclerViewClickListener mListener;
        /**
         * Holds the alarm from the most recent tap on this holder.
         */
        private AlarmDTO alarm;

        public AlarmViewHolder(final View itemView, AlarmRecyclerViewClickListener listener) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv_sa_rv_item_alarm);
            cl = itemView.findViewById(R.id.cl_sa_rv_item_alarm);
            tvSpecificProblem = itemView.findViewById(R.id.tv_sa_rv_item_alarm_specific_problem);
            tvNode = itemView.findViewById(R.id.tv_sa_rv_item_alarm_node);
            tvStatus = itemView.findViewById(R.id.tv_sa_rv_item_alarm_status);
            tvFirstOccurenceTag = itemView.findViewById(R.id.tv_sa_rv_item_alarm_first_occurence_tag);
            tvFirstOccurenceTimestamp = itemView.findViewById(R.id.tv_sa_rv_item_alarm_first_occurence_timestamp);
            tvClearTimeTag = itemView.findViewById(R.id.tv_sa_rv_item_alarm_clear_time_tag);
            tvClearTimeTimestamp = itemView.findViewById(R.id.tv_sa_rv_item_alarm_clear_time_timestamp);
            tvTtTag = itemView.findViewById(R.id.tv_sa_rv_item_alarm_tt_tag);
            tvTt = itemView.findViewById(R.id.tv_sa_rv_item_alarm_tt);
            tvAgentTag = itemView.findViewById(R.id.tv_sa_rv_item_alarm_agent_tag);
            tvAgent = itemView.findViewById(R.id.tv_sa_rv_item_alarm_agent);
            tvDeviceModelTag = itemView.findViewById(R.id.tv_sa_rv_item_alarm_device_model_tag);
            tvDeviceModel = itemView.findViewById(R.id.tv_sa_rv_item_alarm_device_model);
            tvIdentifierTag = itemView.findViewById(R.id.tv_sa_rv_item_alarm_identifier_tag);
            tvIdentifier = itemView.findViewById(R.id.tv_sa_rv_item_alarm_identifier);
            tvSummaryTag = itemView.findViewById(R.id.tv_sa_rv_item_alarm_summary_tag);
            tvSummary = itemView.findViewById(R.id.tv_sa_rv_item_alarm_summary);
            ivResize = itemView.findViewById(R.id.iv_sa_rv_item_alarm_resize);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // While the list is being changed the holder has no position, and the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The alarm is looked up at tap time, since the holder may have been rebound to a
            // different row since it was created.
            alarm = alarmList.get(getAdapterPosition());
            // The listener runs before the toggle, so it still sees the alarm's old collapsed
            // state.
            mListener.onClick(view, getAdapterPosition(), alarm );
            boolean isCollapsed = alarm.isCollapsed();
            alarm.setCollapsed(!isCollapsed);

            // Rebinding only this row applies the new flag through onBindViewHolder without
            // refreshing the whole list.
            notifyItemChanged(getAdapterPosition());
            Log.d(LOG_TAG, "alarm:: |" + alarm.getDeviceModel() + "|" + alarm.getDeviceModel().isEmpty());
        }
    }

    /**
     * Keeps the given reference and rebinds every visible row; changes to the list afterwards show
     * only after another notify call.
     */
    public void setAlarmList(List<AlarmDTO> alarmList){
        this.alarmList = alarmList;
        notifyDataSetChanged();
    }

    /**
     * Picks the newest clear time from the alarm's history. With history clear times 10:00 and
     * 12:30 on the same day, the result is 12:30. With no history entries it returns null.
     */
    public Date calculateAlarmClearTime(AlarmDTO alarm){

        List<DateTime> lastOccurrenceList = new ArrayList<>();

        for (HistoryDTO historyAlarm : alarm.getHistory()){
            // Each clear time is parsed with Joda's ISO parser into a DateTime, which can be
            // compared by instant.
            lastOccurrenceList.add(DateTime.parse(historyAlarm.getClearTime()));
        }

        Log.d(LOG_TAG, "lastOccurrenceList = " + lastOccurrenceList);

        // Collections.max uses DateTime ordering, so the latest instant wins; the emptiness check
        // avoids the exception max throws on an empty list.
        return org.apache.commons.collections.CollectionUtils.isNotEmpty(lastOccurrenceList) ? Collections.max(lastOccurrenceList).toDate() : null;

    }

    /**
     * Callback for card taps, receiving the tapped view, its adapter position and the alarm at
     * that position.
     */
    public interface AlarmRecyclerViewClickListener{
        public abstract void onClick(View v, int position, AlarmDTO alarm);
    }
}
