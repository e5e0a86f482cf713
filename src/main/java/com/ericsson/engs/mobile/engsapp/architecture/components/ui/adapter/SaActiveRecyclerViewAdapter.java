/*
 * Shows Sar items as expandable cards in a RecyclerView, each with a status colour, a status label
 * and buttons for check-out, chat and alarms. The hosting code supplies the list through
 * setSarList or updateList, and both redraw every row. onBindViewHolder fills a holder from the
 * Sar at its position and uses that item's collapsed flag to hide detail rows. Taps on the card or
 * any of its three buttons reach SaActiveViewHolder.onClick. It passes the item to the
 * RecyclerViewClickListener given at construction, then changes the collapsed flag on the Sar
 * itself and rebinds the row, so expand state lives in the list objects shared with the caller.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Direction;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.Status;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SaActiveRecyclerViewAdapter extends RecyclerView.Adapter<SaActiveRecyclerViewAdapter.SaActiveViewHolder> {

    private static final String LOG_TAG = "#### SaRvAdAct";
    private final LayoutInflater mInflater;
    /**
     * Starts as an empty immutable list so getItemCount and onBindViewHolder work before any data
     * arrives. setSarList may later store null here, and getItemCount then reports zero rows.
     */
    private List<Sar> sarList = Collections.emptyList();
    /**
     * Handed to every holder created in onCreateViewHolder. It is notified before the tapped
     * card's collapsed state changes.
     */
    private RecyclerViewClickListener mListener;

    public SaActiveRecyclerViewAdapter(Context context, RecyclerViewClickListener itemListener) {
        mInflater = LayoutInflater.from(context);
        this.mListener = itemListener;
    }

    @Override
    public SaActiveRecyclerViewAdapter.SaActiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = mInflater.inflate(R.layout.a__sa_rv_item_active, parent, false);
        // Return a new holder instance
        return new SaActiveRecyclerViewAdapter.SaActiveViewHolder(contactView, mListener);
    }

    @Override
    public void onBindViewHolder(SaActiveRecyclerViewAdapter.SaActiveViewHolder holder, int position) {
        // The collapsed flag is read once here and drives the visibility of several rows further
        // down.
        Sar sar = sarList.get(position);
        boolean collapsed = sar.isCollapsed();

        // Set item views based on your views and data model
        holder.tvSiteId.setText(sar.getSiteId());
        // The label joins status and direction and lowercases the result, so status "Approved"
        // with direction "In" shows "approved check-in".
        holder.tvStatusCheckInOut.setText((sar.getStatus() + " check-" + sar.getDirection()).toLowerCase());
        // Statuses are compared case-insensitively with the enum names. NEW and PROCESSING give
        // the yellow circle, APPROVED green and DENIED red. For any other status no branch runs,
        // so the holder keeps the background from its previous binding.
        if (sar.getStatus().equalsIgnoreCase(Status.NEW.toString()) || sar.getStatus().equalsIgnoreCase(Status.PROCESSING.toString())) {
            holder.ivStatusColor.setBackgroundResource(R.drawable.ic_ericsson_circle_yellow);
        } else if (sar.getStatus().equalsIgnoreCase(Status.APPROVED.toString())) {
            holder.ivStatusColor.setBackgroundResource(R.drawable.ic_ericsson_circle_green);
        } else if (sar.getStatus().equalsIgnoreCase(Status.DENIED.toString())) {
            holder.ivStatusColor.setBackgroundResource(R.drawable.ic_ericsson_circle_red);
        }
        // && binds tighter than ||, so check-out is enabled only for an approved check-in or a
        // denied check-out. For example, IN with DENIED or OUT with APPROVED leaves it disabled.
        if (sar.getDirection().equalsIgnoreCase(Direction.IN.toString()) && sar.getStatus().equalsIgnoreCase(Status.APPROVED.toString())
                || sar.getDirection().equalsIgnoreCase(Direction.OUT.toString()) && sar.getStatus().equalsIgnoreCase(Status.DENIED.toString())) {
            holder.btnCheckOut.setEnabled(true);
        } else {
            holder.btnCheckOut.setEnabled(false);
        }
        holder.tvCustomerName.setText(sar.getCustomerName());
        holder.tvTtType.setText(sar.getReferenceType());
        holder.tvTtNr.setText(sar.getTicketNumber());
        // getCreatedAt is taken as epoch milliseconds and shown as day/month/year with 24-hour
        // time, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        holder.tvCreatedAt.setText("Started: " + sdf.format(new Date(sar.getCreatedAt())));
        holder.tvReason.setText("Reason: " + sar.getReason());
        holder.tvNetwork.setText("Network: " + sar.getNetwork());
        holder.tvExtraField.setText("Tel#: " + sar.getExtraField());
        holder.tvDescription.setText("Description: " + sar.getDescription());
        // Only null hides the conclusion, so an empty string still shows an empty red row.
        if (sar.getConclusion() != null) {
            holder.tvConclusion.setVisibility(View.VISIBLE);
            holder.tvConclusion.setText(sar.getConclusion());
            holder.tvConclusion.setTextColor(Color.rgb(255, 50, 50));
        } else {
            holder.tvConclusion.setVisibility(View.GONE);
        }
        holder.btnCheckOut.setText("Check Out");
        holder.tvCustomerName.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        // Contains checks are literal substrings, so getReason and getNetwork must not be null. A
        // reason containing "N/A" or a network containing "null" stays hidden even when the card
        // is expanded.
        holder.tvReason.setVisibility(collapsed || sar.getReason().contains("N/A") ? View.GONE : View.VISIBLE);
        holder.tvNetwork.setVisibility(collapsed || sar.getNetwork().contains("null") ? View.GONE : View.VISIBLE);
        // The text was set above, but this row is hidden on every bind.
        holder.tvExtraField.setVisibility(View.GONE);
        // Chat visibility depends only on whether the customer ID is in SaActivity's static set,
        // so chat shows even on a collapsed card. The alarm button also needs the card to be
        // expanded.
        holder.btnChat.setVisibility(SaActivity.SA_CUSTOMER_WITH_CHAT_PREFERENCE.contains(Integer.valueOf(sar.getCustomerID())) ? View.VISIBLE : View.GONE);
        holder.btnCheckAlarms.setVisibility(collapsed || !SaActivity.SA_CUSTOMER_WITH_ALARM_PREFERENCE.contains(Integer.valueOf(sar.getCustomerID())) ? View.GONE : View.VISIBLE);
        holder.ivResize.setBackgroundResource(collapsed ? R.drawable.ic_ericsson_resize_up_black : R.drawable.ic_ericsson_resize_down_black);
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up on the next
     * redraw. The collapsed flags set by taps are written into the caller's objects.
     */
    public void setSarList(List<Sar> sarList) {
        this.sarList = sarList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (sarList == null) { return 0; }
        return sarList.size();
    }

    /**
     * Copies into a new ArrayList, so later structural changes to data do not reach the adapter,
     * though the Sar objects are still shared. A null argument makes addAll throw.
     */
    public void updateList(List<Sar> data) {
        sarList = new ArrayList<>();
        sarList.addAll(data);
        notifyDataSetChanged();
    }

    public interface RecyclerViewClickListener {
        /**
         * Receives the tapped view, so the caller can tell a card tap from a button tap by view
         * id, along with the position and item at tap time.
         */
        void onClick(View v, int position, Sar data);
    }

    /**
     * An inner class, not static, so it can read the adapter's current sarList and call
     * notifyItemChanged on it.
     */
    class SaActiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        /**
         * Views are looked up once per holder and reused on every rebind. The holder listens on
         * the card and all three buttons, and onClick tells them apart by view id.
         */
        public SaActiveViewHolder(View itemView, RecyclerViewClickListener itemListener) {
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
            btnCheckOut.setOnClickListener(this);
            btnChat.setOnClickListener(this);
            btnCheckAlarms.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Position is read at click time because the holder may have been rebound to another
            // item. While the list is being changed it has none, and the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener runs before the flag changes, so it sees the collapsed state as it was
            // before the tap.
            sar = sarList.get(getAdapterPosition());
            this.mListener.onClick(view, getAdapterPosition(), sar);
            boolean collapsed = sar.isCollapsed();
            sar.setCollapsed(!collapsed);
            // The rebind happens later, at layout, so whatever flag the switch below leaves is
            // what gets drawn. For example, tapping check-out on an expanded card first collapses
            // it, then sets it back to expanded.
            notifyItemChanged(getAdapterPosition());
            // Button clicks must not toggle the card: chat keeps the old state, the others expand it
            switch (view.getId()) {
                case R.id.btn_sa_rv_item_active_chat:
                    sar.setCollapsed(collapsed);
                    break;
                case R.id.btn_sa_rv_item_active_check_alarms:
                case R.id.btn_sa_rv_item_active_check_out:
                    sar.setCollapsed(false);
                    notifyItemChanged(getAdapterPosition());
                    break;
            }
        }
    }
}
