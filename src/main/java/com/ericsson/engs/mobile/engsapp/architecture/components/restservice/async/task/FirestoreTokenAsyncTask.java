/*
 * Requests a token from the server in the background. On the UI thread, it saves a non-null result
 * into shared preferences under the key firestoreToken. Parameters arrive as a FirestoreParams,
 * and only the first element of the execute arguments is read. A failure is stored in
 * firestoreTokenException and the task returns null, so nothing is saved in that case.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.FirestoreTokenDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.FirestoreTokenRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.architecture.components.utils.SharedPrefs;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirestoreTokenAsyncTask extends AsyncTask<FirestoreParams, Void, FirestoreTokenDTO> {

    private static final Logger LOGGER = LoggerFactory.getLogger(FirestoreTokenAsyncTask.class);

    // used to store the received token in shared preferences
    Context context;

    private static final String LOG_TAG = "#### FirAsTask";
    public Exception firestoreTokenException;

    public FirestoreTokenAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected FirestoreTokenDTO doInBackground(FirestoreParams... firestoreParams) {
        FirestoreTokenDTO firestoreTokenDTO;

        try {
            // If execute is called with no arguments, indexing element 0 throws inside the try.
            // That exception is caught and handled like a failed fetch.
            ImmutableSessionContent immutableSessionContent = firestoreParams[0].immutableSessionContent;
            Integer clientId = firestoreParams[0].clientId;
            firestoreTokenDTO = FirestoreTokenRestFacadeImpl.getInstance().getFirestoreToken(immutableSessionContent,clientId);
            // Logs only whether a token arrived, as true or false, not the token itself.
            Log.d(LOG_TAG, "firestoreTokenDTO received: " + (firestoreTokenDTO != null));
        } catch (Exception e) {
            firestoreTokenException = e;
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn("Exception thrown during doInBackground", e);
            }
            // Returning null here means onPostExecute skips the save.
            return null;
        }
        return firestoreTokenDTO;
    }

    @Override
    protected void onPostExecute(FirestoreTokenDTO firestoreTokenDTO) {
        super.onPostExecute(firestoreTokenDTO);
        if (firestoreTokenDTO != null) {
            // Runs on the main thread only after a successful fetch. It writes through the Context
            // passed to the constructor, so that Context must still be usable when the task
            // completes.
            SharedPrefs.saveObjectToSharedPreferences(context, "com.ericsson.enss.mobile.enssapp.ENSSUserSharedPrefs", "firestoreToken", firestoreTokenDTO);
        }
    }
}
