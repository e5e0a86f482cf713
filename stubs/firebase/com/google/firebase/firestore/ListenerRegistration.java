// A stand-in for the Firebase client interface com.google.firebase.firestore.ListenerRegistration.
package com.google.firebase.firestore;

public interface ListenerRegistration {

    void remove();
}
