/*
 * RestException subtype that adds nothing but its type; message and cause pass up.
 */
package com.ericsson.engs.mobile.engsapp.facade.exception.rest;

public class ResourceAccessRestException extends RestException {

    public ResourceAccessRestException(String message, Throwable cause) {
        super(message, cause);
    }

}
