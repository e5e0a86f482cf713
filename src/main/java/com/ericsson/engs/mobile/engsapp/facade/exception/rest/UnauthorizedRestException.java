/*
 * RestException subtype that adds nothing but its type; message and cause pass up.
 */
package com.ericsson.engs.mobile.engsapp.facade.exception.rest;

public class UnauthorizedRestException extends RestException {

    public UnauthorizedRestException(String message, Throwable cause) {
        super(message, cause);
    }

}
