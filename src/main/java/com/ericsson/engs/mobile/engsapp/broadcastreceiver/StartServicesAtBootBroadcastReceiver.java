/*
 * Starts the Firebase messaging service and the two-factor keep-alive timer service, then posts a
 * status bar notification showing whether a session is logged in. onReceive never inspects the
 * intent's action, so any broadcast routed to this receiver runs the same steps. All of these
 * steps share one try block.
 */
package com.ericsson.engs.mobile.engsapp.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.facade.api.StatusBarNotificationFacade;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.StatusBarNotificationFacadeImpl;
import com.ericsson.engs.mobile.engsapp.service.EnssFirebaseMessagingService;
import com.ericsson.engs.mobile.engsapp.service.TimerTwoFactorAuthenticationKeepAliveService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartServicesAtBootBroadcastReceiver extends BroadcastReceiver {

    private static final Logger LOGGER = LoggerFactory.getLogger(StartServicesAtBootBroadcastReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        // One catch covers all three steps. If the first startService throws, the keep-alive
        // service is not started and no notification is shown, and the failure is only logged.
        try {

            // Start the EnssFirebaseMessagingService and the TimerTwoFactorAuthenticationKeepAliveService
            Intent enssFirebaseMessagingServiceIntent = new Intent(context, EnssFirebaseMessagingService.class);
            context.startService(enssFirebaseMessagingServiceIntent);

            Intent timerTwoFactorAuthenticationKeepAliveServiceIntent = new Intent(context, TimerTwoFactorAuthenticationKeepAliveService.class);
            context.startService(timerTwoFactorAuthenticationKeepAliveServiceIntent);

            // Set the authentication state status bar notification
            StatusBarNotificationFacade statusBarNotificationFacade = StatusBarNotificationFacadeImpl.getInstance();
            // Login state is read once, at this moment. The two branches differ only in the
            // boolean flag and the string resource they pass.
            if (SessionFacadeImpl.getInstance().isLoggedIn()) {
                statusBarNotificationFacade.showAuthenticationStateStatusBarNotification(
                        context,
                        true,
                        context.getString(R.string.logged_in));
            } else {
                statusBarNotificationFacade.showAuthenticationStateStatusBarNotification(
                        context,
                        false,
                        context.getString(R.string.not_logged_in));
            }
        } catch (Exception exception) {
            // When warn logging is disabled, the exception is swallowed without a trace.
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn("Exception thrown while starting the application", exception);
            }
        }
    }
}
