/*
 * A started background service whose Timer fires every 20 minutes, with the first run one interval
 * after onCreate. Each run calls getSelf on the user REST facade if a user is logged in and the
 * session's two-factor flag is not marked invalid, which keeps that server session in use.
 * onStartCommand returns START_STICKY, and onDestroy cancels the timer so no more runs happen. An
 * exception in a run is logged and swallowed, so it does not end the Timer thread.
 */
package com.ericsson.engs.mobile.engsapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.SessionFacade;
import com.ericsson.engs.mobile.engsapp.facade.exception.rest.InvalidTwoFactorSessionException;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.facade.impl.UserRestFacadeImpl;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This service runs a periodic check on the Two-Factor Authentication session.
 */
public class TimerTwoFactorAuthenticationKeepAliveService extends Service {

    private static final Logger LOGGER = LoggerFactory.getLogger(TimerTwoFactorAuthenticationKeepAliveService.class);

    // 20 minutes
    private static final long KEEP_ALIVE_INTERVAL = 20 * 60 * 1000;

    /**
     * Created in onCreate and cancelled in onDestroy; its single background thread executes every
     * KeepAliveTimerTask run.
     */
    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();

        // start the timer task that checks the Two-Factor Authentication cookie
        timer = new Timer();
        // Fixed-rate scheduling with the 20-minute interval plans runs at 20, 40 and 60 minutes
        // after creation, and so on. A delayed run is followed by catch-up runs rather than
        // shifting the schedule.
        timer.scheduleAtFixedRate(new KeepAliveTimerTask(), KEEP_ALIVE_INTERVAL, KEEP_ALIVE_INTERVAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel discards the scheduled task so no further keep-alive calls are made, though a run
        // already in progress may still finish.
        timer.cancel();
        timer.purge();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null offers no IBinder to clients.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; onCreate then
        // builds and schedules a fresh timer.
        return START_STICKY;
    }

    private class KeepAliveTimerTask extends TimerTask {

        @Override
        public void run() {

            try {

                // Get a handler to the session facade
                SessionFacade sessionFacade = SessionFacadeImpl.getInstance();

                // With no session there is nothing to keep alive, so this run ends and the next
                // one fires after the interval.
                if (!sessionFacade.isLoggedIn()) {
                    return;
                }

                ImmutableSessionContent immutableSessionContent = sessionFacade.getImmutableSessionContent();

                // don't do anything if the session is invalid
                if (!immutableSessionContent.isInvalidTwoFactorAuthenticationSession()) {

                    // a simple rest call to the server to keep the Two-Factor Authentication session alive
                    UserRestFacadeImpl.getInstance().getSelf(immutableSessionContent);

                    if (LOGGER.isDebugEnabled()) {

                        LOGGER.debug("Successful TimerTwoFactorAuthenticationKeepAliveService execution " +
                                        "username: {}",
                                sessionFacade.getImmutableSessionContent().getUsername());

                    }

                } else {

                    if (LOGGER.isDebugEnabled()) {

                        LOGGER.debug("Skipping TimerTwoFactorAuthenticationKeepAliveService execution " +
                                        "username: {}, " +
                                        "invalidTwoFactorAuthenticationSession: {}",
                                immutableSessionContent.getUsername(),
                                immutableSessionContent.isInvalidTwoFactorAuthenticationSession());

                    }

                }

            } catch (InvalidTwoFactorSessionException e) {

                // Logged apart from other failures; like them, it ends only this run and the
                // schedule continues.
                if (LOGGER.isWarnEnabled()) {

                    LOGGER.warn("InvalidTwoFactorSessionException during TimerTwoFactorAuthenticationKeepAliveService execution", e);

                }

            } catch (Exception e) {

                if (LOGGER.isWarnEnabled()) {

                    LOGGER.warn("Exception during TimerTwoFactorAuthenticationKeepAliveService execution", e);

                }

            }

        }

    }

}
