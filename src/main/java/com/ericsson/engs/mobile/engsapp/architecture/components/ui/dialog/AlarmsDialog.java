/*
 * Dialog that fetches and lists alarms for a site. Creating it inflates the layout, applies a
 * style, binds the views and starts an alarm fetch. The fetch task, an inner class, shows a
 * progress bar first. When it finishes it either shows a "no alarms" message or builds an
 * AlarmRecyclerViewAdapter with the results. The header shows site and customer values read from
 * static fields on SaWfmFragmentTabActive when the dialog is created. Callers share one lazily
 * created instance.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.AlarmsFetchAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.AlarmDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Sar;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter.AlarmRecyclerViewAdapter;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.SaWfmFragmentTabActive;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class AlarmsDialog extends DialogFragment {

    private static final String LOG_TAG = "#### AlarmsDlg";
    private Sar currentSar;

    /**
     * A single instance is shared by every caller of getInstance; its fields carry over between
     * shows, but onCreateDialog rebinds the views and starts a new fetch each time.
     */
    private static AlarmsDialog instance;

    private AlarmRecyclerViewAdapter adapter;
    /**
     * Created in onCreateDialog before the fetch starts, because onPostExecute passes it to the
     * adapter it builds.
     */
    AlarmRecyclerViewAdapter.AlarmRecyclerViewClickListener listener;

    private TextView tvSaDialogRvItemAlarmSiteId;
    private TextView tvSaDialogRvItemAlarmCustomer;
    private TextView tvSaDialogRvItemAlarmFetchTimestamp;
    private RecyclerView rvAlarms;
    private ProgressBar pbAlarms;
    private ImageButton ibtnClose;

    List<AlarmDTO> fetchedAlarmList = new ArrayList<>();

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized AlarmsDialog getInstance() {
        if(instance == null) {
            instance = new AlarmsDialog();
        }
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Inflated with a null root because the dialog's content area is attached only by
        // setContentView below.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.a__sa_dialog_alarms, null);

        // OnClickListener for RecyclerView
        listener = new AlarmRecyclerViewAdapter.AlarmRecyclerViewClickListener() {
            @Override
            public void onClick(View view, final int position, AlarmDTO alarmDTO) {
            }
        };

        // Passing true makes the style's attributes override any the theme already defines.
        dialog.getContext().getTheme().applyStyle(R.style.CheckInOutDialog, true);
        dialog.setContentView(dialogView);

        // Must come before the task starts: execute runs onPreExecute right away on this thread,
        // and that method uses pbAlarms and the fetch-message view.
        initViews(dialogView);

        Log.d(LOG_TAG,"starting async task");
        // The task gets the session content as it is now.
        new MyAlarmsAsyncTask(SessionFacadeImpl.getInstance().getImmutableSessionContent()).execute();


        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getTargetFragment() != null)
                    Log.d(LOG_TAG, "getTargetFragment() getTargetRequestCode = " + getTargetRequestCode());
                dismiss();
            }
        });
        // Values are copied once at creation; later changes to those static fields do not update
        // an open dialog.
        tvSaDialogRvItemAlarmSiteId.setText(SaWfmFragmentTabActive.FETCHING_ALARMS_SITE_ID);
        tvSaDialogRvItemAlarmCustomer.setText(SaWfmFragmentTabActive.FETCHING_ALRMS_CUSTOMER_NAME);
        return dialog;

    }

    private void initViews(View view) {
        tvSaDialogRvItemAlarmSiteId = view.findViewById(R.id.tv_sa_dialog_alarms_site_id);
        tvSaDialogRvItemAlarmCustomer = view.findViewById(R.id.tv_sa_dialog_alarms_customer);
        tvSaDialogRvItemAlarmFetchTimestamp = view.findViewById(R.id.tv_sa_dialog_alarms_fetch_message);
        rvAlarms = view.findViewById(R.id.rv_sa_dialog_alarms);
        pbAlarms = view.findViewById(R.id.pb_sa_dialog_alarms);
        ibtnClose = view.findViewById(R.id.ibtn_sa_dialog_alarms_close);
    }

    /**
     * Being an inner class lets the AsyncTask callbacks, which run on the main thread, update this
     * dialog's views directly.
     */
    private class MyAlarmsAsyncTask extends AlarmsFetchAsyncTask{
        public MyAlarmsAsyncTask(ImmutableSessionContent immutableSessionContent){
            super(immutableSessionContent);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(LOG_TAG, "onPreExecute");
            pbAlarms.setVisibility(View.VISIBLE);
            tvSaDialogRvItemAlarmFetchTimestamp.setText("Fetching alarms...");
        }

        @Override
        protected void onPostExecute(List<AlarmDTO> alarmDTOList) {
            super.onPostExecute(alarmDTOList);

            // INVISIBLE hides the bar but keeps its space in the layout, unlike GONE.
            pbAlarms.setVisibility(View.INVISIBLE);

            // CollectionUtils.isEmpty treats null and an empty list alike, so both show the
            // message and leave the list with no adapter.
            if(CollectionUtils.isEmpty(alarmDTOList)){
                tvSaDialogRvItemAlarmFetchTimestamp.setText("No alarms found");
                Log.d(LOG_TAG, "alarmDTOList empty" + alarmDTOList);
                return;
            }
            // A new adapter is built on each non-empty result and replaces any adapter set before.
            adapter = new AlarmRecyclerViewAdapter(getContext(), listener);
            rvAlarms.setAdapter(adapter);
            rvAlarms.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.setAlarmList(alarmDTOList);

            tvSaDialogRvItemAlarmFetchTimestamp.setText("Alarms: ");
            Log.d(LOG_TAG, "alarmDTOList" + alarmDTOList);
        }
    }
}
