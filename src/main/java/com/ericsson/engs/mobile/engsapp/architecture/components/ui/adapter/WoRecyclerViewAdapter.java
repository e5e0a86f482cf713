/*
 * Shows work orders as expandable cards and reports taps on them. onBindViewHolder fills each row
 * from the item at its position and decides what is visible from three things: the item's own
 * collapsed flag, the customer and alarm-preference values kept static on SaActivity, and that
 * activity's list of active SAR sites. Each WoViewHolder is an inner class, so it reads the
 * adapter's current woList when tapped. It forwards the tap to the listener, flips the item's
 * collapsed flag and asks for a rebind. setWoList and updateList replace the whole list and
 * trigger a full redraw.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.SaActivity;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.WfmWorkOrderDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WoRecyclerViewAdapter extends RecyclerView.Adapter<WoRecyclerViewAdapter.WoViewHolder> {
    private static final String LOG_TAG = "#### WoRvAd";
    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives; setWoList can
     * later store null, which getItemCount also treats as zero rows.
     */
    private List<WfmWorkOrderDTO> woList = Collections.emptyList();
    private final LayoutInflater mInflater;
    /**
     * The same listener instance is handed to every holder this adapter creates.
     */
    private RecyclerViewClickListener mListener;

    public WoRecyclerViewAdapter(Context context, RecyclerViewClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        this.mListener = listener;
    }

    // inflates the row layout from xml when needed
    @Override
    public WoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved against it.
        View view = mInflater.inflate(R.layout.a__sa_rv_item_active_wfm_wo, parent, false);
        return new WoViewHolder(view, mListener);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(WoViewHolder holder, int position) {
        WfmWorkOrderDTO wo = woList.get(position);
        // Collapsed state lives on the DTO, not the holder, so it survives recycling: a reused
        // holder takes on whatever state the row it is now bound to has.
        boolean isCollapsed = wo.isCollapsed();

        //always visible
        holder.tvSiteId.setText(wo.getSite());
        holder.tvStatusCheckInOut.setText(wo.getStatus());
        holder.tvSiteAddress.setText("Address: " + wo.getSiteAddress());
        holder.tvRefId.setText("RefId: " + wo.getNocRefId());
        holder.tvPrio.setText("Prio: " + wo.getPriority());
        holder.tvStart.setText("Start: " + wo.getStart());
        holder.tvDuration.setText("Duration: " + wo.getDuration());
        holder.tvDueDate.setText("Due Date: " + wo.getCombinedDueDate());
        holder.tvActivityTitle.setText("Activity: " + wo.getActivity() + "\nTitle: " + wo.getTitle());
        holder.tvEquipment.setText("Equipment: " + wo.getEquipment());
        holder.btnCheckInOut.setText("check-in");

        //always visible
        holder.tvRefId.setText("RefId: " + wo.getNocRefId());
        holder.tvPrio.setText("Prio: " + wo.getPriority());

        // Visibility is set in both directions on every bind because holders are reused; a view
        // hidden for a collapsed row would otherwise stay hidden when the holder later shows an
        // expanded one.
        holder.tvStart.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        holder.tvDuration.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        holder.tvActivityTitle.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        holder.tvEquipment.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);

        // With an active customer, the alarms button shows only when the row is expanded and that
        // customer's id is in the preference set; an expanded row of a customer not in the set
        // hides it. With no active customer, it just follows the collapsed state.
        boolean showAlarmsButton = false;
        if(SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER != null){
            showAlarmsButton = SaActivity.SA_CUSTOMER_WITH_ALARM_PREFERENCE.contains(SaActivity.ACTIVE_WFM_ACCOUNT_CUSTOMER.getId());
            holder.btnCheckAlarms.setVisibility(!isCollapsed && showAlarmsButton ? View.VISIBLE : View.GONE);
        }else {
            holder.btnCheckAlarms.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        }

        holder.clButtons.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        // Check-in is disabled when this work order's site is already in SaActivity's active SAR
        // site list.
        holder.btnCheckInOut.setEnabled(!SaActivity.ACTIVE_SAR_SITE_LIST.contains(wo.getSite()));

        // Swaps between two drawables according to the collapsed flag, so the icon matches the
        // row's current state.
        holder.ivResize.setBackgroundResource(isCollapsed ?
                R.drawable.ic_ericsson_resize_up_black :
                R.drawable.ic_ericsson_resize_down_black);
        String lat = wo.getLatitude();
        String longt = wo.getLongitude();
        // StringUtils.isNumeric accepts only Unicode digits, so "52" passes while "52.3", "-13"
        // and "" fail; the location button shows only when both strings pass.
        Boolean coordinatesValid = lat != null && longt != null && StringUtils.isNumeric(lat) && StringUtils.isNumeric(longt);
        holder.ibLocation.setVisibility(coordinatesValid ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list appear here after the
     * next notify.
     */
    public void setWoList(List<WfmWorkOrderDTO> woList) {
        this.woList = woList;
        notifyDataSetChanged();
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return woList == null ? 0 : woList.size();
    }

    /**
     * Copies the given items into a fresh ArrayList, so later changes to the caller's list do not
     * reach the adapter; a null argument makes addAll throw.
     */
    public void updateList(List<WfmWorkOrderDTO> wfmWorkOrderDTOList) {
        woList = new ArrayList<>();
        woList.addAll(wfmWorkOrderDTOList);
        notifyDataSetChanged();
    }


    // stores and recycles views as they are scrolled off screen
    class WoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CardView cv;
        private final TextView tvSiteId;
        private final TextView tvStatusCheckInOut;
        private final ImageView ivStatusColor;
        private final TextView tvSiteAddress;
        private final TextView tvRefId;
        private final TextView tvPrio;
        private final TextView tvStart;
        private final TextView tvDuration;
        private final TextView tvDueDate;
        private final TextView tvActivityTitle;
        private final TextView tvEquipment;

        private final Button btnCheckAlarms;
        private final ImageButton ibLocation;
        private final ConstraintLayout clButtons;
        private final Button btnCheckInOut;
        private final Button btnDetails;
        private final Button btnStatus;

        private final ImageView ivResize;

        /**
         * Holds the item of the most recent tap, read from woList at click time.
         */
        private WfmWorkOrderDTO wo;
        private RecyclerViewClickListener mListener;

        /**
         * Each view is looked up once here rather than on every bind. The holder registers itself
         * for the card and five controls, so onClick tells them apart by view id.
         */
        public WoViewHolder(View view, RecyclerViewClickListener listener) {
            super(view);
            this.cv = view.findViewById(R.id.cv_sa_rv_item_active_wfm_wo);
            this.tvSiteId = view.findViewById(R.id.tv_sa_rv_item_active_wfm_wo_site_id);
            this.tvStatusCheckInOut = view.findViewById(R.id.tv_sa_rv_item_active_wfm_wo_status_check_in_out);
            this.ivStatusColor = view.findViewById(R.id.iv_sa_rv_item_active_wfm_wo_status_circle);
            this.tvSiteAddress = view.findViewById(R.id.tv_sa_rv_item_active_wfm_wo_site_address);
            this.tvRefId = view.findViewById(R.id.tv_sa_rv_item_active_wfm_wo_ref_id);
            this.tvPrio = view.findViewById(R.id.tv_sa_rv_item_active_wfm_wo_prio);
            this.tvStart = view.findViewById(R.id.tv_sa_rv_item_active_wfm_wo_start_date);
            this.tvDuration = view.findViewById(R.id.tv_sa_rv_item_active_wfm_wo_duration);
            this.tvDueDate = view.findViewById(R.id.tv_sa_rv_item_active_wfm_wo_prio_due_date);
            this.tvActivityTitle = view.findViewById(R.id.tv_sa_rv_item_active_wfm_wo_activity_title);
            this.tvEquipment = view.findViewById(R.id.tv_sa_rv_item_active_wfm_wo_equipment);

            this.btnCheckAlarms = view.findViewById(R.id.btn_sa_rv_item_active_wfm_wo_check_alarms);
            this.ibLocation = view.findViewById(R.id.ib_sa_rv_item_active_wfm_wo_site_location);
            this.clButtons = view.findViewById(R.id.cl_sa_rv_item_active_wfm_wo_buttons);
            this.btnCheckInOut = view.findViewById(R.id.btn_sa_rv_item_active_wfm_wo_check_in);
            this.btnDetails = view.findViewById(R.id.btn_sa_rv_item_active_wfm_wo_details);
            this.btnStatus = view.findViewById(R.id.btn_sa_rv_item_active_wfm_wo_status);
            ivResize = view.findViewById(R.id.iv_sa_rv_item_active_wfm_wo_resize);

            this.mListener = listener;
            view.setOnClickListener(this);
            btnCheckAlarms.setOnClickListener(this);
            btnCheckInOut.setOnClickListener(this);
            btnStatus.setOnClickListener(this);
            btnDetails.setOnClickListener(this);
            ibLocation.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The position is read at click time because the holder may now be bound to a
            // different row than when it was created. While the list is being changed it has
            // none, and the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Reads from the adapter's current woList through the enclosing instance, so a list
            // replaced since binding is the one used.
            wo = woList.get(getAdapterPosition());

            // The listener runs before the collapsed flag is flipped, so it sees the state the row
            // had when it was tapped.
            this.mListener.onClick(view, getAdapterPosition(), wo);


            //toggle the expanded state of the WO obj
            Boolean isCollapsed = wo.isCollapsed();
            wo.setCollapsed(!isCollapsed);
            notifyItemChanged(getAdapterPosition());

            // clicks on the buttons keep the item expanded
            switch(view.getId()){
                case R.id.btn_sa_rv_item_active_wfm_wo_check_alarms:
                case R.id.btn_sa_rv_item_active_wfm_wo_check_in:
                case R.id.btn_sa_rv_item_active_wfm_wo_status:
                case R.id.btn_sa_rv_item_active_wfm_wo_details:
                case R.id.ib_sa_rv_item_active_wfm_wo_site_location:
                case R.id.cl_sa_rv_item_active_wfm_wo_buttons:
                    wo.setCollapsed(false);
                    notifyItemChanged(getAdapterPosition());
                    break;
            }
        }
    }

    // allows clicks events to be caught
    public interface RecyclerViewClickListener {
        /**
         * view is whichever of the card or its controls was tapped, so the receiver can branch on
         * its id; position is the adapter position at tap time.
         */
        void onClick(View view, int position, WfmWorkOrderDTO wo);
    }
}
