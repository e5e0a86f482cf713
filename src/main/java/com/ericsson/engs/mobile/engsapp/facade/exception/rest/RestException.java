package com.ericsson.engs.mobile.engsapp.facade.exception.rest;

/**
 * Unchecked base for the rest exceptions, so callers need no throws clause.
 */
public class RestException extends RuntimeException {

    public RestException(String message, Throwable cause) {
        super(message, cause);
    }

}
