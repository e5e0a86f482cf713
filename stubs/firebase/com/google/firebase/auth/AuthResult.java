// A stand-in for the Firebase client type com.google.firebase.auth.AuthResult.
package com.google.firebase.auth;

public class AuthResult {

    AuthResult() {
    }
}
