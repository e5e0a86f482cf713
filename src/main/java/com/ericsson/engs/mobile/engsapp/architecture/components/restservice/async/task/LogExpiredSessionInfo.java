/*
 * Sends a one-off app info record about an expired session to the server in the background and
 * returns nothing. The record combines the logged-in user id, a fixed prefix string joined with
 * the first execute argument, and the device SDK level as text. Failures are caught, stored in
 * thrownException and logged, so execute never passes an error back to the caller.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.MobileAppInfoDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.facade.MobileAppInfoRestFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogExpiredSessionInfo extends AsyncTask<String, Void, Void> {

    private static final Logger LOGGER = LoggerFactory.getLogger(LogExpiredSessionInfo.class);

    private String infoString;

    private static final String LOG_TAG = "#### LogInfo";
    public Exception thrownException;

    @Override
    protected Void doInBackground(String... sessionExpInfoString) {
        Log.d(LOG_TAG, "doInBackground()");

        try {
            String username = SessionFacadeImpl.getInstance().getUserDto().getId();
            // The first execute argument is appended directly after the fixed prefix with no
            // separator. It must be supplied, otherwise indexing it throws and the send is
            // skipped.
            String appInfoString = "2.8.0 / 33 / release" + sessionExpInfoString[0];
            Integer deviceOs = Build.VERSION.SDK_INT;
            ImmutableSessionContent imsc = SessionFacadeImpl.getInstance().getImmutableSessionContent();
            // The SDK level is turned into text by string concatenation, for example 30 becomes
            // "30".
            MobileAppInfoDTO mobileAppInfoDTO = new MobileAppInfoDTO(username, appInfoString, deviceOs + "");
            Log.d(LOG_TAG, "trying to send MobileAppInfo: " + imsc.getUsername() + mobileAppInfoDTO.toString());
            MobileAppInfoRestFacadeImpl.getInstance().sendAppInfo(imsc, mobileAppInfoDTO);
        }
        catch (Exception e) {
            thrownException = e;
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn("Exception thrown during doInBackground", e);
            }

            Log.d(LOG_TAG, "thrown exception: " + e.getMessage());
            Log.d(LOG_TAG, "exception cause: " + e.getCause());
        }

        return null;
    }
}
