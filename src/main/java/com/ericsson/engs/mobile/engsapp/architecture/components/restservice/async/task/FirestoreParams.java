/*
 * Bundles the session content and client id into one object, because FirestoreTokenAsyncTask
 * accepts a single parameter type and reads both values from its first execute argument.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task;

import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FirestoreParams {

    ImmutableSessionContent immutableSessionContent;
    Integer clientId;

    public FirestoreParams(ImmutableSessionContent immutableSessionContent, Integer clientId) {
        this.immutableSessionContent = immutableSessionContent;
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        // Builds the text by reflection over both fields in short-prefix style, for example
        // FirestoreParams[immutableSessionContent=...,clientId=5].
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
