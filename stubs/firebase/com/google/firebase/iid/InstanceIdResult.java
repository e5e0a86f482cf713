// A stand-in for the Firebase client class com.google.firebase.iid.InstanceIdResult.
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
