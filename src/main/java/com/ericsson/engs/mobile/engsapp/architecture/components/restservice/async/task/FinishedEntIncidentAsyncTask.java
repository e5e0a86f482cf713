/*
 * Fetches incidents, with their notifications, that finished within a configurable number of days,
 * on a background thread. The day count is read from shared preferences when the task object is
 * constructed and defaults to 10, so a preference change affects only tasks created afterwards. On
 * failure the exception is stored in finishedIncidentThrownException. doInBackground then returns
 * whatever finishedIncidentDTOList already holds, which is null for a freshly created task.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task;

import android.os.AsyncTask;
import android.util.Log;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.IncidentWithNotificationsDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.EntRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FinishedEntIncidentAsyncTask extends AsyncTask<ImmutableSessionContent, Void, List<IncidentWithNotificationsDTO>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(FinishedEntIncidentAsyncTask.class);

    private ImmutableSessionContent immutableSessionContent;

    /**
     * A field initializer, so it runs during construction before the constructor body. The
     * interval is therefore fixed for each task instance rather than re-read on each run.
     */
    Integer incidentHistoryDaysInterval =
            SharedPrefs.retrieveIntPreference("com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", "incidentHistoryInterval", 10);
    private static final String LOG_TAG = "#### FinIncAsTask";
    public Exception finishedIncidentThrownException;

    List<IncidentWithNotificationsDTO> finishedIncidentDTOList;

    public FinishedEntIncidentAsyncTask(ImmutableSessionContent immutableSessionContent) {
        this.immutableSessionContent = immutableSessionContent;
    }

    @Override
    protected List<IncidentWithNotificationsDTO> doInBackground(ImmutableSessionContent... contents) {

        try {
            // The second argument is passed as null. The session content comes from the
            // constructor, and the execute arguments are not read.
            finishedIncidentDTOList = EntRestFacadeImpl.getInstance().getIncidentsWithNotificationsFinishedIn(incidentHistoryDaysInterval, null, immutableSessionContent);
        } catch (Exception e) {
            finishedIncidentThrownException = e;
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn(SessionFacadeImpl.getInstance().getUserDto().getId() + " Exception thrown during doInBackground", e);
            }
            Log.d(LOG_TAG, "thrown exception: " + e.getMessage() + "\nexception cause: " + e.getCause());
        }

        // Returns the field, so after a failure the result is null only if nothing assigned it
        // earlier.
        return finishedIncidentDTOList;
    }

    @Override
    protected void onPostExecute(List<IncidentWithNotificationsDTO> finishedIncidentDTOList) {
        super.onPostExecute(finishedIncidentDTOList);
    }
}
