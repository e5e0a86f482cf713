/*
 * Adapts Velocity's LogChute logging interface onto one SLF4J logger. Each Velocity level id is
 * routed to the SLF4J method of the same severity, after checking that SLF4J has that level
 * enabled. isLevelEnabled answers by a fixed threshold, not by asking SLF4J.
 */
package com.ericsson.engs.mobile.engsapp.util.velocity;

import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogChute;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VelocityLogger implements LogChute {

    /**
     * Shared by every instance, so all Velocity output appears under this class's logger name.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(VelocityLogger.class);

    @Override
    public void init(RuntimeServices rs) throws Exception {
        // There is no need for initializing this
    }

    @Override
    public void log(int level, String message) {
        // Level ids outside the five LogChute constants match no case, so such messages are
        // dropped without output.
        switch (level) {

        case LogChute.TRACE_ID:
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace(message);
            }
            break;

        case LogChute.DEBUG_ID:
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(message);
            }
            break;

        case LogChute.INFO_ID:
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info(message);
            }
            break;

        case LogChute.WARN_ID:
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn(message);
            }
            break;

        case LogChute.ERROR_ID:
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error(message);
            }
            break;
        }
    }

    @Override
    public void log(int level, String message, Throwable t) {
        // Same mapping as the two-argument log, with the throwable passed on so SLF4J can record
        // its stack trace.
        switch (level) {

        case LogChute.TRACE_ID:
            if (LOGGER.isTraceEnabled()) {
                LOGGER.trace(message, t);
            }
            break;

        case LogChute.DEBUG_ID:
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(message, t);
            }
            break;

        case LogChute.INFO_ID:
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info(message, t);
            }
            break;

        case LogChute.WARN_ID:
            if (LOGGER.isWarnEnabled()) {
                LOGGER.warn(message, t);
            }
            break;

        case LogChute.ERROR_ID:
            if (LOGGER.isErrorEnabled()) {
                LOGGER.error(message, t);
            }
            break;
        }
    }

    /**
     * With the LogChute constants, trace and debug report false while info, warn and error report
     * true, whatever SLF4J allows.
     */
    @Override
    public boolean isLevelEnabled(int level) {
        // If the level is above the DEBUG level, we log the message
        return level > LogChute.DEBUG_ID;
    }

}
