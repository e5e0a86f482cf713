package com.ericsson.engs.mobile.engsapp.util.velocity;

import org.apache.velocity.app.Velocity;

/**
 * Both properties are read by Velocity.init(), so they must be set first. They apply to the
 * process-wide Velocity singleton.
 */
public class VelocityUtils {

    /**
     * Setup Velocity to work properly with this application.
     */
    public static void setupVelocity() {
        // Register our own logging system...
        Velocity.setProperty("runtime.log.logsystem.class", VelocityLogger.class.getCanonicalName());

        // Use the "android" resource loader
        Velocity.setProperty("resource.loader", "android");

        // Initialize...
        Velocity.init();
    }

}
