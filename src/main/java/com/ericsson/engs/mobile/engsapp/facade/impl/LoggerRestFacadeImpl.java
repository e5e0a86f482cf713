/*
 * Sends log messages to a logging service over HTTPS. Each level method picks an endpoint path
 * ending in its level name and hands the message to the inherited exchange with an HTTP POST.
 * getInstance creates one shared instance the first time it is called. The constructor is private,
 * so getInstance is the only way to get an instance.
 */
package com.ericsson.engs.mobile.engsapp.facade.impl;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.api.LoggerRestFacade;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public class LoggerRestFacadeImpl extends RestFacadeImpl implements LoggerRestFacade {

    /**
     * Created on first use and never reset; it is read and written only inside the synchronized
     * getInstance.
     */
    private static LoggerRestFacade instance;

    /**
     * Synchronized so that two threads calling at once cannot both see null and create two
     * instances.
     */
    public static synchronized LoggerRestFacade getInstance() {
        if (instance == null) {
            instance = new LoggerRestFacadeImpl();
        }
        return instance;
    }

    private LoggerRestFacadeImpl() {
        super();
    }

    @Override
    public void debug(String message, ImmutableSessionContent immutableSessionContent) {
        String resourcePath = "https://logging-server.example/settings/rest/external/logger/debug";

        // ResponseEntity.class is passed as the response type and the result of exchange is
        // discarded, so the caller gets nothing back; the other three levels do the same.
        exchange(resourcePath, HttpMethod.POST, message, ResponseEntity.class, immutableSessionContent);
    }

    @Override
    public void info(String message, ImmutableSessionContent immutableSessionContent) {
        String resourcePath = "https://logging-server.example/settings/rest/external/logger/info";

        exchange(resourcePath, HttpMethod.POST, message, ResponseEntity.class, immutableSessionContent);
    }

    @Override
    public void warn(String message, ImmutableSessionContent immutableSessionContent) {
        String resourcePath = "https://logging-server.example/settings/rest/external/logger/warn";

        exchange(resourcePath, HttpMethod.POST, message, ResponseEntity.class, immutableSessionContent);
    }

    @Override
    public void error(String message, ImmutableSessionContent immutableSessionContent) {
        String resourcePath = "https://logging-server.example/settings/rest/external/logger/error";

        exchange(resourcePath, HttpMethod.POST, message, ResponseEntity.class, immutableSessionContent);
    }

}
