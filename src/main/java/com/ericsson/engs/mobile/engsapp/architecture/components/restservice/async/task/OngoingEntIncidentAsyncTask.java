/*
 * Fetches incidents with notifications whose status is in EntActivity.ONGOING_INCIDENT_STATUS_SET,
 * on a background thread. The status set is a static field of EntActivity, so it must be filled
 * before execute. The session content given to the constructor is used, and the execute arguments
 * are ignored. On failure the exception goes into ongoingIncidentThrownException, and the list
 * field is returned, which is null for a freshly created task.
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

public class OngoingEntIncidentAsyncTask extends AsyncTask<ImmutableSessionContent, Void, List<IncidentWithNotificationsDTO>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(OngoingEntIncidentAsyncTask.class);

    private ImmutableSessionContent immutableSessionContent;

    private static final String LOG_TAG = "#### OngoIncAsTask";
    public Exception ongoingIncidentThrownException;

    /**
     * Holds the result of the latest fetch and is returned by doInBackground. It stays null when
     * the fetch throws on a fresh task.
     */
    private List<IncidentWithNotificationsDTO> ongoingIncidentDTOList;

    public OngoingEntIncidentAsyncTask(ImmutableSessionContent immutableSessionContent) {
        this.immutableSessionContent = immutableSessionContent;
    }

    @Override
    protected List<IncidentWithNotificationsDTO> doInBackground(ImmutableSessionContent... contents) {

        try {
            Log.d(LOG_TAG, "doInBackground\n" +
                    "ENT_CUSTOMERS_ID_SET = " + EntActivity.ENT_CUSTOMERS_ID_SET + "\n" +
                    " ONGOING_INCIDENT_STATUS_SET " + EntActivity.ONGOING_INCIDENT_STATUS_SET);

            // The first two arguments are null. The status set limits results to the statuses in
            // that set, and the list is requested sorted by the start-time column in descending
            // order.
            ongoingIncidentDTOList = EntRestFacadeImpl.getInstance().getIncidentsWithNotifications(null, null, EntActivity.ONGOING_INCIDENT_STATUS_SET, 0, 100, EntRestFacade.SORT_BY_START_TIME_COLUMN, EntRestFacade.DESCENDING_SORT, immutableSessionContent);
        } catch (Exception e) {
            ongoingIncidentThrownException = e;
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn(SessionFacadeImpl.getInstance().getUserDto().getId() + " Exception thrown during doInBackground", e);
            }
            // Message and cause go into a single logcat entry, separated by a newline.
            Log.d(LOG_TAG, "thrown exception: " + e.getMessage() + "\nexception cause: " + e.getCause());
        }

        return ongoingIncidentDTOList;
    }

    @Override
    protected void onPostExecute(List<IncidentWithNotificationsDTO> ongoingIncidentDTOList) {
        super.onPostExecute(ongoingIncidentDTOList);
    }
}
