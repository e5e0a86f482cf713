/*
 * Loads the active and historical alarms for one site in the background, sorts them and returns
 * them. It returns null when the list is empty or the call fails. The customer and site ids come
 * from static fields of SaWfmFragmentTabActive, so those fields must be set before execute is
 * called. The history length is read from shared preferences on every run. A failure is kept in
 * alarmsFetchThrownException, which callers use to tell a failure apart from an empty result.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task;

import android.os.AsyncTask;
import android.util.Log;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.AlarmDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.AlarmRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.fragment.SaWfmFragmentTabActive;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlarmsFetchAsyncTask extends AsyncTask<ImmutableSessionContent, Void, List<AlarmDTO>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(AlarmsFetchAsyncTask.class);

    private ImmutableSessionContent immutableSessionContent;

    private static final String LOG_TAG = "#### AlarmsAsTask";
    public Exception alarmsFetchThrownException;

    /**
     * Holds the list from the latest fetch. Because it is a field rather than a local, it stays
     * set on the task after doInBackground returns.
     */
    List<AlarmDTO> alarmDTOList;

    public AlarmsFetchAsyncTask(ImmutableSessionContent immutableSessionContent) {
        this.immutableSessionContent = immutableSessionContent;
    }

    @Override
    protected List<AlarmDTO> doInBackground(ImmutableSessionContent... contents) {
        Log.d(LOG_TAG, "doInBackground");

        // History window in days, read from shared preferences on every run. It defaults to 0
        // when the key is absent.
        Integer alarmHistoryDays=
                SharedPrefs.retrieveIntPreference("com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", "alarmHistoryHourInterval", 0);

        try {
            // The execute arguments are not read; the constructor's session content is used. The
            // history value goes in unchanged, so it is 0 when the preference key is missing.
            alarmDTOList = AlarmRestFacadeImpl.getInstance().getActiveAlarmsAndHistoryForSiteId(SaWfmFragmentTabActive.FETCHING_ALRMS_CUSTOMER_ID, SaWfmFragmentTabActive.FETCHING_ALARMS_SITE_ID, alarmHistoryDays, immutableSessionContent);
            // uncleared alarms first, then by summary
            Collections.sort(alarmDTOList, new Comparator<AlarmDTO>() {
                public int compare(AlarmDTO left, AlarmDTO right) {
                    // Alarms with equal cleared flags fall back to comparing summaries. For
                    // example, two uncleared alarms with summaries B and A come out as A then B,
                    // ahead of any cleared alarm.
                    return (left.getIsCleared().compareTo(right.getIsCleared()) != 0 ? left.getIsCleared().compareTo(right.getIsCleared()) : left.getSummary().compareTo(right.getSummary()));
                }
            });
            // Runs after sorting, so an empty list becomes null. Callers therefore see null both
            // for no alarms and for a failure, and only alarmsFetchThrownException distinguishes
            // the two.
            if (CollectionUtils.isEmpty(alarmDTOList)) alarmDTOList = null;

        } catch (Exception e) {
            alarmsFetchThrownException = e;
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn(SessionFacadeImpl.getInstance().getUserDto().getId() + " Exception thrown during doInBackground", e);
            }
            Log.d(LOG_TAG, "thrown exception: " + e.getMessage());
            Log.d(LOG_TAG, "exception cause: " + e.getCause());
            // Returns null directly, even if alarmDTOList was already assigned before a later step
            // such as the sort threw.
            return null;
        }

        return alarmDTOList;
    }

    @Override
    protected void onPostExecute(List<AlarmDTO> alarmDTOList) {
        super.onPostExecute(alarmDTOList);
        Log.d(LOG_TAG, "on PostExecute() alarmDTOList: " + alarmDTOList);
        Log.d(LOG_TAG, "ActiveSaAsyncTask end()");
    }

}
