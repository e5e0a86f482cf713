// A stand-in for the Firebase client class com.google.firebase.auth.FirebaseUser.
package com.google.firebase.auth;

public class FirebaseUser {

    FirebaseUser() {
    }
}
