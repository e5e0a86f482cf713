package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Custom token from backend for signing in to Firestore (site access chat).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FirestoreTokenDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
