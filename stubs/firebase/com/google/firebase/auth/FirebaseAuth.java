// A stand-in for the Firebase client class com.google.firebase.auth.FirebaseAuth:
// any non-empty custom token signs in; an empty or null one throws, as the client's argument check does.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Given custom token is empty or null");
        }
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult());
    }
}
