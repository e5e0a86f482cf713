/*
 * Sets up the app process: onCreate stores this object in a static field that getInstance returns
 * and starts the two imported services, and attachBaseContext installs MultiDex before onCreate
 * runs; a shared cached thread pool is exposed as a static field.
 */
package com.ericsson.engs.mobile.engsapp.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.ericsson.engs.mobile.engsapp.service.EnssFirebaseMessagingService;
import com.ericsson.engs.mobile.engsapp.service.TimerTwoFactorAuthenticationKeepAliveService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ENSSApplication extends Application {

    private static final Logger LOGGER = LoggerFactory.getLogger(ENSSApplication.class);

    private static ENSSApplication instance;
    /**
     * A cached pool creates threads on demand and reuses idle ones, so it puts no upper bound on
     * how many tasks run at once.
     */
    public static final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Callback when instanced creation. Here can be set the singleton for this instance.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        if(LOGGER.isInfoEnabled()) {
            LOGGER.info("ENSSApplication onCreate called");
        }

        // getInstance returns null until this assignment runs.
        instance = this;
        // Any exception from starting either service is caught and logged at info level without
        // the exception itself, so onCreate still completes.
        try {
            startService( new Intent(this, EnssFirebaseMessagingService.class));
            startService( new Intent(this, TimerTwoFactorAuthenticationKeepAliveService.class));
        }
        catch (Exception exception) {
            if(LOGGER.isInfoEnabled()) {
                LOGGER.info("Exception thrown ENSSApplication onCreate");
            }
        }

    }

    /**
     * Returns the singleton for this instance.
     */
    public static ENSSApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install adds the secondary dex files to the class loader; it runs here, before
        // onCreate, so classes in those files can be found.
        MultiDex.install(this);
    }


}
