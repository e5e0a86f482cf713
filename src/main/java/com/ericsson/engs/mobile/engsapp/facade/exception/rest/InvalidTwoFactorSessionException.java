/*
 * RestException subtype that only passes its message and cause up; only its type sets it apart.
 */
package com.ericsson.engs.mobile.engsapp.facade.exception.rest;

public class InvalidTwoFactorSessionException extends RestException {

    public InvalidTwoFactorSessionException(String message, Throwable cause) {
        super(message, cause);
    }

}
