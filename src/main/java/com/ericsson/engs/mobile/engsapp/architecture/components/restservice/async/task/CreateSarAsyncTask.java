/*
 * Sends a new site access request to the server on a background thread. It returns the request
 * object the server sends back, or null if the call fails. The request DTO is fixed at
 * construction. The session used for the call is fetched from SessionFacadeImpl inside
 * doInBackground. Any exception is stored in the private thrownException field, which this class
 * offers no way to read.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task;

import android.os.AsyncTask;
import android.util.Log;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.siteaccess.SiteAccessRequestRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.SiteAccessRequestDTO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateSarAsyncTask extends AsyncTask<ImmutableSessionContent, Void, SiteAccessRequestDTO> {

    private static final Logger LOGGER = LoggerFactory.getLogger(CreateSarAsyncTask.class);

    /**
     * The request to create. It is final and set once by the constructor, so each task instance
     * sends exactly this DTO.
     */
    private final SiteAccessRequestDTO siteAccessRequestDTO;

    private ImmutableSessionContent immutableSessionContent;
    private Exception thrownException;

    private static final String LOG_TAG = "#### CreSarAsTask";

    public CreateSarAsyncTask(SiteAccessRequestDTO siteAccessRequestDTO, ImmutableSessionContent immutableSessionContent) {
        this.siteAccessRequestDTO = siteAccessRequestDTO;
        this.immutableSessionContent = immutableSessionContent;
    }

    @Override
    protected SiteAccessRequestDTO doInBackground(ImmutableSessionContent... immutableSessionContents) {
        Log.d(LOG_TAG, "doInBackground()");

        SiteAccessRequestDTO createdSar = null;

        try {
            // The session is read from the session facade at run time. Neither the constructor's
            // immutableSessionContent nor the execute arguments are used for this call.
            ImmutableSessionContent imsc = SessionFacadeImpl.getInstance().getImmutableSessionContent();
            SiteAccessRequestDTO createSarResult = SiteAccessRequestRestFacadeImpl.getInstance().createSiteAccessRequest(siteAccessRequestDTO, imsc);
            Log.d(LOG_TAG, "create SAR result : " + createSarResult.toString());
            createdSar = (createSarResult != null)? createSarResult : null;
        }
        catch (Exception e) {
            thrownException = e;
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn(SessionFacadeImpl.getInstance().getUserDto().getId() + " Exception thrown during doInBackground", e);
                // This logcat line is inside the warn-level check, so it is written only when warn
                // logging is enabled.
                Log.d(LOG_TAG, "exception during doInBackground(): " + e.getCause() + " \n" + e.getMessage());
            }
        }

        // Null when any step in the try block threw.
        return createdSar;

    }

    @Override
    protected void onPostExecute(SiteAccessRequestDTO createSarResult) {
        super.onPostExecute(createSarResult);
        Log.d(LOG_TAG, "onPostExecute() done");
    }

}
