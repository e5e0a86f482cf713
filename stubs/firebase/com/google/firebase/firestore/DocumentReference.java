// A stand-in for the Firebase client class com.google.firebase.firestore.DocumentReference.
package com.google.firebase.firestore;

public class DocumentReference {

    private final String id;

    DocumentReference(String id) {
        this.id = id;
    }
}
