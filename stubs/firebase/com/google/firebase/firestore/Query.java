// A stand-in for the Firebase client class com.google.firebase.firestore.Query:
// filters and sorts the documents of its in-memory collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    /** Documents of the collection, in the order they were added; also the lock of the collection. */
    final List<QueryDocumentSnapshot> documents;
    /** Snapshot listeners of the collection, each told of every added document. */
    final List<Consumer<QueryDocumentSnapshot>> listeners;

    private final Predicate<QueryDocumentSnapshot> filter;
    private final Comparator<QueryDocumentSnapshot> order;

    Query(List<QueryDocumentSnapshot> documents,
          List<Consumer<QueryDocumentSnapshot>> listeners,
          Predicate<QueryDocumentSnapshot> filter,
          Comparator<QueryDocumentSnapshot> order) {
        this.documents = documents;
        this.listeners = listeners;
        this.filter = filter;
        this.order = order;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(documents, listeners,
                filter.and(document -> Objects.equals(document.get(field), value)), order);
    }

    /**
     * Documents without the field are left out, as in Firestore.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Query orderBy(String field, Direction direction) {
        Comparator<QueryDocumentSnapshot> byField = (a, b) -> ((Comparable) a.get(field)).compareTo(b.get(field));
        if (direction == Direction.DESCENDING) {
            byField = byField.reversed();
        }
        return new Query(documents, listeners,
                filter.and(document -> document.get(field) != null),
                order == null ? byField : order.thenComparing(byField));
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    /**
     * Calls the listener at once with the matching documents, and again after every later
     * matching add, until the registration is removed.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Consumer<QueryDocumentSnapshot> onAdd = document -> {
            if (filter.test(document)) {
                listener.onEvent(snapshot(), null);
            }
        };
        synchronized (documents) {
            listeners.add(onAdd);
        }
        listener.onEvent(snapshot(), null);
        return () -> {
            synchronized (documents) {
                listeners.remove(onAdd);
            }
        };
    }

    private QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> matching = new ArrayList<>();
        synchronized (documents) {
            for (QueryDocumentSnapshot document : documents) {
                if (filter.test(document)) {
                    matching.add(document);
                }
            }
        }
        if (order != null) {
            matching.sort(order);
        }
        return new QuerySnapshot(matching);
    }
}
