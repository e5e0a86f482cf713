package com.ericsson.engs.mobile.engsapp.architecture.components.repository;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps the Firestore "chatroom" and "erichat" collections; every call is asynchronous and reports
 * through callbacks or snapshot listeners.
 */
public class ChatRepository {

    private static final String TAG = "#### ChatRepo";
    /**
     * Set to true by getOrCreateChatRoom when its query finds the room; never reset to false.
     */
    private boolean chatRoomExists = false;
    private FirebaseFirestore db;

    protected static final String FIRESTORE_COLLECTION_TYPE = "";


    //---------------------------
    //Constructor
    //---------------------------


    public ChatRepository (FirebaseFirestore db) {

        //initialize firebase firestore db object
        this.db = db;

    }


    //---------------------------
    //CRUD Methods
    //---------------------------


    /**
     * Creates new chat room
     */
    public void createChatRoom (
                              String clientId,
                              String sarId,
                              String siteId,
                              String ttId,
                              OnSuccessListener<DocumentReference> successCallback,
                              OnFailureListener failureCallback) {

        //add room attributes
        Map chatRoom = new HashMap();
        chatRoom.put("clientId", clientId);
        // The date is stored as a string of epoch milliseconds, so Firestore sorts it as text;
        // this matches numeric order only while all values have the same number of digits.
        chatRoom.put("date", Long.toString(System.currentTimeMillis()));
        chatRoom.put("sarId", sarId);
        chatRoom.put("siteId", siteId);
        chatRoom.put("ttId", ttId);

        //create chat
        db.collection("chatroom").add(chatRoom)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        // A null successCallback is not rejected up front; it throws only when the
                        // write succeeds.
                        successCallback.onSuccess(documentReference);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        failureCallback.onFailure(e);
                    }
                });
    }


    /**
     * Gets list of all chat rooms for a specific client id; the caller removes the returned
     * registration when it stops listening.
     */
    public ListenerRegistration getChatRooms (String clientId, EventListener<QuerySnapshot> listener) {

        // Equality on clientId combined with ordering on sarId needs a Firestore composite index.
        // The listener receives a fresh snapshot on every change until it is removed.
        Log.d("####", "getRooms");

        //db collection to query
        CollectionReference collectionReference = db.collection("chatroom");

        //setup query on db collection
        Query query = collectionReference
                .whereEqualTo("clientId", clientId)
                .orderBy("sarId", Query.Direction.DESCENDING);

        //attach snapshot listener for realtime updates
        return query.addSnapshotListener(listener);

    }


    /**
     * Queries the chat room for a specific client id and sar id pair and creates a new chat room
     */
    public void getOrCreateChatRoom (String clientId,
                                     String sarId,
                                     String siteId,
                                     String ticket) {

        // Looks up rooms that match both clientId and sarId.
        Log.d("####", "getRooms");

        //db collection to query
        CollectionReference collectionReference = db.collection("chatroom");

        //setup query on db collection
        Query query = collectionReference
                .whereEqualTo("clientId", clientId)
                .whereEqualTo("sarId", sarId);

        //setup query and add onComplete listener
        query.get().addOnCompleteListener( new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                // A failed query is dropped: nothing is created and the caller is not told.
                if (task.isSuccessful()) {

                    //mark the chat room as existing when the query returned a result
                    QuerySnapshot chatRoomQuerySnapshot = task.getResult();

                    if (chatRoomQuerySnapshot != null && chatRoomQuerySnapshot.iterator().hasNext()) {
                        chatRoomExists = true;

                        Log.d(TAG, "on Complete: chatRoomExists = true");
                    }

                    // A room is created only when the query found none.
                    if (!chatRoomExists) {
                        createChatRoom(clientId, sarId, siteId, ticket);

                        Log.d(TAG, "on Complete: createChatRoom called");
                    }

                }

            }

        });

    }


    /**
     * Creates new chat room
     */
    public void createChatRoom (
            String clientId,
            String sarId,
            String siteId,
            String ttId) {


        // Writes the same fields as the callback overload, but the returned Task is discarded, so
        // the caller gets neither the new document id nor any failure.
        Log.d(TAG, "createChatRoom()");

        //add room attributes
        Map chatRoom = new HashMap();
        chatRoom.put("clientId", clientId);
        chatRoom.put("date", Long.toString(System.currentTimeMillis()));
        chatRoom.put("sarId", sarId);
        chatRoom.put("siteId", siteId);
        chatRoom.put("ttId", ttId);

        //create chat
        db.collection("chatroom").add(chatRoom);

        Log.d(TAG, "createChatRoom.add");

    }


    /**
     * Gets list of messages for a specific chat room; the caller removes the returned registration
     * when it stops listening.
     */
    public ListenerRegistration getErichats (
            String clientId,
            String sarId,
            EventListener<QuerySnapshot> listener) {

        // Two equality filters plus ordering on date need a composite index. Date is a string, so
        // newest-first holds only while the values have equal length.
        Log.d("####", "getErichat");

        //db collection to query
        CollectionReference collectionReference = db.collection("erichat");

        //setup query on db collection
        Query query = collectionReference
                .whereEqualTo("clientId", clientId)
                .whereEqualTo("sarId",sarId)
                .orderBy("date", Query.Direction.DESCENDING);

        //attach snapshot listener for realtime updates
        return query.addSnapshotListener(listener);

    }


    /**
     * Adds one message to "erichat". Its clientId and sarId match the filters in getErichats, so
     * listeners registered there receive it.
     */
    public void addMessageToEriChatRoom (
            String sarId,
            String clientId,
            String sender,
            String senderName,
            String message,
            OnSuccessListener<DocumentReference> successCallback,
            OnFailureListener failureCallback) {

        //add erichat object attributes
        Map erichat = new HashMap();
        erichat.put("sarId", sarId);
        erichat.put("clientId", clientId);
        erichat.put("sender", sender);
        erichat.put("senderName", senderName);
        erichat.put("message", message);
        // Same epoch-millisecond string format as chatroom dates, so getErichats can order on it.
        erichat.put("date", Long.toString(System.currentTimeMillis()));

        //add message
        db.collection("erichat").add(erichat)
                .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        successCallback.onSuccess(documentReference);

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        failureCallback.onFailure(e);

                    }
                });

    }


}
