/*
 * Fetches the list of completed site access requests on a background thread and passes it to
 * onPostExecute. doInBackground uses the session content given to the constructor and calls the SA
 * REST facade singleton. Any exception is caught, stored in completedSarThrownException and
 * logged, and doInBackground then returns null. Callers check that field after completion to tell
 * a failure apart from a null or empty list.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task;

import android.os.AsyncTask;
import android.util.Log;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.SarDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.SaRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompletedSaAsyncTask extends AsyncTask<ImmutableSessionContent, Void, List<SarDTO>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(CompletedSaAsyncTask.class);

    private ImmutableSessionContent immutableSessionContent;

    private static final String LOG_TAG = "#### ComSarAsTask";
    /**
     * Assigned only in the catch block on the background thread, so it stays null after a
     * successful fetch. It is public so the caller can inspect it once the task has finished.
     */
    public Exception completedSarThrownException;

    public CompletedSaAsyncTask(ImmutableSessionContent immutableSessionContent) {
        this.immutableSessionContent = immutableSessionContent;
    }

    @Override
    protected List<SarDTO> doInBackground(ImmutableSessionContent... contents) {
        Log.d(LOG_TAG, "doInBackground()");
        List<SarDTO> completedSarList = null;

        try {
            // The execute varargs are ignored here. Only the session content passed to the
            // constructor reaches the facade.
            completedSarList = SaRestFacadeImpl.getInstance().getCompletedSars(immutableSessionContent);
        }
        catch (Exception e) {
            completedSarThrownException = e;
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn(SessionFacadeImpl.getInstance().getUserDto().getId() + " Exception thrown during doInBackground", e);
            }
            Log.d(LOG_TAG, "thrown exception: " + e.getMessage());
            Log.d(LOG_TAG, "exception cause: " + e.getCause());
        }

        // Still null when the call threw, because the assignment never ran.
        return completedSarList;
    }

    @Override
    protected void onPostExecute(List<SarDTO> sarDTOList) {
        super.onPostExecute(sarDTOList);
        Log.d(LOG_TAG, "CompletedSaAsyncTask end()");
    }
}
