/*
 * Sends a log message at one of four levels (debug, info, warn or error), each call carrying the
 * session content for its request.
 */
package com.ericsson.engs.mobile.engsapp.facade.api;

public interface LoggerRestFacade {

    void debug(String message, ImmutableSessionContent immutableSessionContent);

    void info(String message, ImmutableSessionContent immutableSessionContent);

    void warn(String message, ImmutableSessionContent immutableSessionContent);

    void error(String message, ImmutableSessionContent immutableSessionContent);

}
