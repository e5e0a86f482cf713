// A stand-in for the Firebase client class com.google.firebase.firestore.CollectionReference:
// an in-memory collection of documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class CollectionReference extends Query {

    CollectionReference() {
        super(new ArrayList<>(), new ArrayList<>(), document -> true, null);
    }

    /**
     * Stores a copy of the map under a new id and tells the snapshot listeners.
     */
    @SuppressWarnings("unchecked")
    public Task<DocumentReference> add(Object data) {
        QueryDocumentSnapshot document = new QueryDocumentSnapshot(UUID.randomUUID().toString(),
                new HashMap<>((Map<String, Object>) data));
        List<Consumer<QueryDocumentSnapshot>> toTell;
        synchronized (documents) {
            documents.add(document);
            toTell = new ArrayList<>(listeners);
        }
        for (Consumer<QueryDocumentSnapshot> listener : toTell) {
            listener.accept(document);
        }
        return Tasks.forResult(new DocumentReference(document.getId()));
    }
}
