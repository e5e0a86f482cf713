/*
 * Fetches incidents with notifications whose status is in EntActivity.WAITING_INCIDENT_STATUS_SET,
 * on a background thread. It uses the same query shape as the ongoing-incident task. The status
 * set is static state on EntActivity and must be populated before execute is called. The session
 * content comes from the constructor, and the execute arguments are not read. A failure is stored
 * in waitingIncidentThrownException, and the list field is returned unchanged, which is null for a
 * new task.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task;

import android.os.AsyncTask;
import android.util.Log;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.IncidentWithNotificationsDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.EntRestFacade;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.EntRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity.EntActivity;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitEntIncidentAsyncTask extends AsyncTask<ImmutableSessionContent, Void, List<IncidentWithNotificationsDTO>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(WaitEntIncidentAsyncTask.class);

    private ImmutableSessionContent immutableSessionContent;

    private static final String LOG_TAG = "#### WaitIncAsTask";
    public Exception waitingIncidentThrownException;

    /**
     * The latest fetched list, kept as a field. doInBackground returns it whether or not the call
     * succeeded.
     */
    private List<IncidentWithNotificationsDTO> waitingIncidentDTOList;

    public WaitEntIncidentAsyncTask(ImmutableSessionContent immutableSessionContent) {
        this.immutableSessionContent = immutableSessionContent;
    }

    @Override
    protected List<IncidentWithNotificationsDTO> doInBackground(ImmutableSessionContent... contents) {

        try {
            Log.d(LOG_TAG, "doInBackground\n" +
                    "ENT_CUSTOMERS_ID_SET = " + EntActivity.ENT_CUSTOMERS_ID_SET + "\n" +
                    " ONGOING_INCIDENT_STATUS_SET " + EntActivity.ONGOING_INCIDENT_STATUS_SET);

            // The first two arguments are null. The waiting status set filters the results, which
            // come back sorted by the start-time column in descending order.
            waitingIncidentDTOList = EntRestFacadeImpl.getInstance().getIncidentsWithNotifications(null, null, EntActivity.WAITING_INCIDENT_STATUS_SET, 0, 100, EntRestFacade.SORT_BY_START_TIME_COLUMN, EntRestFacade.DESCENDING_SORT, immutableSessionContent);
        } catch (Exception e) {
            waitingIncidentThrownException = e;
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn(SessionFacadeImpl.getInstance().getUserDto().getId() + " Exception thrown during doInBackground", e);
            }
            Log.d(LOG_TAG, "thrown exception: " + e.getMessage() + "\nexception cause: " + e.getCause());
        }

        return waitingIncidentDTOList;
    }

    @Override
    protected void onPostExecute(List<IncidentWithNotificationsDTO> waitingIncidentDTOList) {
        super.onPostExecute(waitingIncidentDTOList);
        // Logs the list received on the main thread. It prints null after a failed fetch on a
        // fresh task.
        Log.d(LOG_TAG, "on PostExecute() WaitingIncidentDTOList: " + waitingIncidentDTOList);
    }
}
