/*
 * Shows completed Sar items as expandable cards, reusing the active-list layout but hiding the
 * status label and all three buttons. The list comes in through setSarList or updateList, and both
 * redraw every row. onBindViewHolder fills a holder from the Sar at its position and hides detail
 * rows while that item's collapsed flag is set. A tap on the card reaches
 * SaComplViewHolder.onClick. It reports the item to the listener given at construction, then flips
 * the flag stored on the Sar and rebinds that row.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.application.ENSSApplication;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.DashboardPreferenceDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SaComplRecyclerViewAdapter extends RecyclerView.Adapter<SaComplRecyclerViewAdapter.SaComplViewHolder> {

    private static final String LOG_TAG = "#### SaRvAdAct";
    private final LayoutInflater mInflater;
    /**
     * Starts as an empty immutable list so an unbound adapter reports zero rows. setSarList may
     * store null, which getItemCount also counts as zero.
     */
    private List<Sar> sarList = Collections.emptyList();
    private RecyclerViewClickListener mListener;

    public SaComplRecyclerViewAdapter(Context context, RecyclerViewClickListener itemListener) {
        mInflater = LayoutInflater.from(context);
        this.mListener = itemListener;
    }

    @Override
    public SaComplRecyclerViewAdapter.SaComplViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = mInflater.inflate(R.layout.a__sa_rv_item_active, parent, false);
        // Return a new holder instance
        return new SaComplRecyclerViewAdapter.SaComplViewHolder(contactView, mListener);
    }

    @Override
    public void onBindViewHolder(SaComplRecyclerViewAdapter.SaComplViewHolder holder, int position) {
        getCustomersWithAlarmsPreference();
        Sar sar = sarList.get(position);
        boolean collapsed = sar.isCollapsed();

        // Set item views based on your views and data model
        holder.tvSiteId.setText(sar.getSiteId());
        // The separator and the status label are hidden, so the header shows only the site id.
        holder.tvSeparator.setVisibility(View.GONE);
        holder.tvStatusCheckInOut.setVisibility(View.GONE);
        holder.tvCustomerName.setText(sar.getCustomerName());
        holder.tvTtType.setText(sar.getReferenceType());
        holder.tvTtNr.setText(sar.getTicketNumber());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // The value comes from getCreatedAt, read as epoch milliseconds and formatted as
        // day/month/year with 24-hour time in the device's default time zone.
        holder.tvCreatedAt.setText("Completed: " + sdf.format(new Date(sar.getCreatedAt())));
        holder.tvReason.setText("Reason: " + sar.getReason());
        holder.tvNetwork.setText("Network: " + sar.getNetwork());
        holder.tvExtraField.setText("Tel#: " + sar.getExtraField());
        holder.tvDescription.setText("Description: " + sar.getDescription());
        // Both null and empty skip this block. Final visibility is decided again further down.
        if (!TextUtils.isEmpty(sar.getConclusion())) {
            holder.tvConclusion.setVisibility(View.VISIBLE);
            holder.tvConclusion.setText(sar.getConclusion());
            holder.tvConclusion.setTextColor(Color.rgb(255, 50, 50));
        }
        // All three buttons are hidden on every bind. The holder also registers no listener on
        // them, only on the whole card.
        holder.btnCheckOut.setVisibility(View.GONE);
        holder.btnChat.setVisibility(View.GONE);
        holder.btnCheckAlarms.setVisibility(View.GONE);
        holder.tvCustomerName.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        // getReason and getNetwork must be non-null for these literal substring checks. "N/A"
        // hides the reason and "null" hides the network even when the card is expanded.
        holder.tvReason.setVisibility(collapsed || sar.getReason().contains("N/A") ? View.GONE : View.VISIBLE);
        holder.tvNetwork.setVisibility(collapsed || sar.getNetwork().contains("null") ? View.GONE : View.VISIBLE);
        holder.tvExtraField.setVisibility(View.GONE);
        // Unlike the active list, the description also collapses here.
        holder.tvDescription.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        // This runs after the conclusion check above: an item without a conclusion hides the view,
        // which may still hold the text of the item this holder showed before.
        holder.tvConclusion.setVisibility(collapsed || TextUtils.isEmpty(sar.getConclusion()) ? View.GONE : View.VISIBLE);
        // The arrow icon mirrors the collapsed flag, so it changes on each tap once the row is
        // rebound.
        holder.ivResize.setBackgroundResource(collapsed ? R.drawable.ic_ericsson_resize_up_black : R.drawable.ic_ericsson_resize_down_black);
    }

    /**
     * Stores the caller's list itself, so the collapsed flags that taps write land in the caller's
     * objects.
     */
    public void setSarList(List<Sar> sarList) {
        this.sarList = sarList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (sarList == null) {
            return 0;
        }
        return sarList.size();
    }

    /**
     * Copies into a new ArrayList so the caller's later list changes stay out. A null argument
     * makes addAll throw.
     */
    public void updateList(List<Sar> data) {
        sarList = new ArrayList<>();
        sarList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Reads a JSON array stored under "saDashboardPreferences" in the app's private shared
     * preferences and parses it with Gson into DashboardPreferenceDTO objects. It keeps the
     * customer ids of entries whose property is "alarms" and that are visible. A missing key
     * yields "", which Gson turns into null, and CollectionUtils.isNotEmpty then leaves the result
     * empty. For example, [alarms/4/visible, chat/5/visible, alarms/6/hidden] gives [4].
     */
    private List<Integer> getCustomersWithAlarmsPreference() {
        SharedPreferences appPreferences = ENSSApplication.getInstance().getSharedPreferences("com.ericsson.enss.mobile.enssapp.ENSSSessionSharedPreferences",
                Context.MODE_PRIVATE);
        String preferencesListOfJson = appPreferences.getString("saDashboardPreferences", "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<DashboardPreferenceDTO>>() {
        }.getType();
        List<DashboardPreferenceDTO> saPreferencesAsDashboardDTOs = gson.fromJson(preferencesListOfJson, type);
        List<Integer> customerIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(saPreferencesAsDashboardDTOs)) {
            for (DashboardPreferenceDTO dashboardPreferenceDTO : saPreferencesAsDashboardDTOs) {
                String property = dashboardPreferenceDTO.getProperty();
                // A switch on a String throws when the value is null, so every stored entry needs
                // a property.
                switch (property) {
                    case "alarms":
                        Integer customerId = dashboardPreferenceDTO.getCustomerId();
                        if (dashboardPreferenceDTO.isVisible()) {
                            customerIds.add(customerId);
                        }
                        break;
                }
            }
        }
        return customerIds;
    }

    public interface RecyclerViewClickListener {
        void onClick(View v, int position, Sar data);
    }

    /**
     * An inner class so it can read the adapter's current sarList and call notifyItemChanged. Only
     * the card itself listens for clicks.
     */
    class SaComplViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CardView cv;
        private final TextView tvSiteId;
        private final TextView tvSeparator;
        private final TextView tvStatusCheckInOut;
        private final ImageView ivStatusColor;
        private final TextView tvCustomerName;
        private final TextView tvTtType;
        private final TextView tvSeparator2;
        private final TextView tvTtNr;
        private final TextView tvCreatedAt;
        private final TextView tvReason;
        private final TextView tvNetwork;
        private final TextView tvExtraField;
        private final TextView tvDescription;
        private final TextView tvConclusion;
        private final Button btnCheckOut;
        private final Button btnChat;
        private final Button btnCheckAlarms;
        private final ImageView ivResize;
        private RecyclerViewClickListener mListener;
        private Sar sar;

        public SaComplViewHolder(View itemView, RecyclerViewClickListener itemListener) {
            super(itemView);

            cv = itemView.findViewById(R.id.cv_sa_rv_item_active);
            tvSiteId = itemView.findViewById(R.id.tv_sa_rv_item_active_site_id);
            tvSeparator = itemView.findViewById(R.id.tv_sa_rv_item_active_separator);
            tvStatusCheckInOut = itemView.findViewById(R.id.tv_sa_rv_item_active_status_check_in_out);
            ivStatusColor = itemView.findViewById(R.id.iv_sa_rv_item_active_status_circle);
            tvCustomerName = itemView.findViewById(R.id.tv_sa_rv_item_active_customer_name);
            tvTtType = itemView.findViewById(R.id.tv_sa_rv_item_active_tt_type);
            tvSeparator2 = itemView.findViewById(R.id.tv_sa_rv_item_active_separator2);
            tvTtNr = itemView.findViewById(R.id.tv_sa_rv_item_active_tt_nr);
            tvCreatedAt = itemView.findViewById(R.id.tv_sa_rv_item_active_created_at);
            tvReason = itemView.findViewById(R.id.tv_sa_rv_item_active_reason);
            tvNetwork = itemView.findViewById(R.id.tv_sa_rv_item_active_network);
            tvExtraField = itemView.findViewById(R.id.tv_sa_rv_item_active_extra_field);
            tvDescription = itemView.findViewById(R.id.tv_sa_rv_item_active_description);
            tvConclusion = itemView.findViewById(R.id.tv_sa_rv_item_active_conclusion);
            btnCheckOut = itemView.findViewById(R.id.btn_sa_rv_item_active_check_out);
            btnChat = itemView.findViewById(R.id.btn_sa_rv_item_active_chat);
            btnCheckAlarms = itemView.findViewById(R.id.btn_sa_rv_item_active_check_alarms);
            ivResize = itemView.findViewById(R.id.iv_sa_rv_item_active_resize);

            this.mListener = itemListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // While the list is being changed the holder has no position, and the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener gets the item before its flag flips. Each tap then toggles the card,
            // and the row is redrawn at the next layout.
            sar = sarList.get(getAdapterPosition());
            this.mListener.onClick(view, getAdapterPosition(), sar);
            boolean collapsed = sar.isCollapsed();
            sar.setCollapsed(!collapsed);
            notifyItemChanged(getAdapterPosition());
        }
    }
}
