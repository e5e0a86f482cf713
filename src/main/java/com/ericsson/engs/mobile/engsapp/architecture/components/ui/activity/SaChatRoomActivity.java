/*
 * Lists the chat rooms of one client. On every start it fetches a custom token through an async
 * task, signs in to Firebase Auth with that token, and then registers a Firestore listener through
 * ChatRepository that rebuilds the list adapter from each snapshot. Control runs onStart, then
 * getmCustomTokenAndSignIn, then MyFirestoreTokenAsyncTask.onPostExecute, then signIn, then
 * getChatRooms; onStop removes the listener. The fixed currentClient field serves both as the
 * client for the token request and as the id for the rooms query.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.repository.ChatRepository;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.FirestoreParams;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.FirestoreTokenAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.LogExpiredSessionInfo;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.FirestoreTokenDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.ChatRoom;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter.SaChatRoomAdapter;
import com.ericsson.engs.mobile.engsapp.facade.api.ImmutableSessionContent;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class SaChatRoomActivity extends Activity {

    ImmutableSessionContent immutableSessionContent;
    /**
     * Goes with the session into the token request, and as a string into the rooms query.
     */
    Integer currentClient = 47;
    private FirebaseAuth mAuth;
    /**
     * Written only by onPostExecute on the main thread, and read there to decide whether to call
     * signIn.
     */
    private String mCustomToken;
    private Button btn;
    private static final String LOG_TAG = "####-ChLAct";
    private TextView tv;
    private ChatRepository chatRoomRepository;
    private RecyclerView rvChatRooms;
    private SaChatRoomAdapter adapter;
    /** The rooms listener of the current start; removed in onStop, added again by the next start. */
    private ListenerRegistration chatRoomsRegistration;
    /**
     * Passed to each new adapter; a click only logs.
     */
    SaChatRoomAdapter.OnChatRoomClickListener listener = new SaChatRoomAdapter.OnChatRoomClickListener() {
        @Override
        public void onClick(ChatRoom chatRoom) {
            Log.d(LOG_TAG, "clicked room");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat);

        this.immutableSessionContent = SessionFacadeImpl.getInstance().getImmutableSessionContent();

        // Created once per activity instance and reused by every getChatRooms call.
        chatRoomRepository = new ChatRepository(FirebaseFirestore.getInstance());
        FirebaseFirestore.getInstance();

        initViews();

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        this.mAuth.getCurrentUser();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.mAuth.getCurrentUser();

        // Fetch a custom token and sign in with it
        getmCustomTokenAndSignIn();

        new LogExpiredSessionInfo().execute(" / chatroom");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null until a successful sign-in has registered a listener. Removing it stops snapshot
        // events while the activity is stopped.
        if (chatRoomsRegistration != null) {
            chatRoomsRegistration.remove();
        }
    }

    private void initViews() {
        this.tv = this.findViewById(R.id.chattv);
        this.rvChatRooms = this.findViewById(R.id.chatrooms);
        rvChatRooms.setLayoutManager(new LinearLayoutManager(this));
        this.btn = this.findViewById(R.id.btnAuth);
    }

    private void getmCustomTokenAndSignIn() {
        // Each call builds a new task with a fresh session object and the application context.
        new MyFirestoreTokenAsyncTask(getApplicationContext()).execute(new FirestoreParams(SessionFacadeImpl.getInstance().getImmutableSessionContent(), currentClient));
    }

    /**
     * An inner class, so onPostExecute can write mCustomToken and call signIn on this activity.
     */
    private class MyFirestoreTokenAsyncTask extends FirestoreTokenAsyncTask {

        public MyFirestoreTokenAsyncTask(Context context) {
            super(context);
        }

        /**
         * Runs on the main thread. A null result leaves mCustomToken as it was, so sign-in is
         * tried with the token from an earlier fetch; with none, sign-in is reported as failed.
         */
        @Override
        protected void onPostExecute(FirestoreTokenDTO firestoreTokenDTO) {
            super.onPostExecute(firestoreTokenDTO);

            Log.d(LOG_TAG, "onPostExecute token present = " + (mCustomToken != null));
            if (firestoreTokenDTO != null) {
                mCustomToken = firestoreTokenDTO.getToken();
            }

            Log.d(LOG_TAG, "onPostExecute token present = " + (mCustomToken != null));

            if (mCustomToken != null) {
                signIn(mCustomToken);
            } else {
                Toast.makeText(getApplicationContext(), "Authentication failed.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void signIn(String mCustomToken) {
        // This local variable hides the field; both hold FirebaseAuth's default instance.
        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithCustomToken(mCustomToken)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, load the chat rooms of the current client
                            Log.d(LOG_TAG, "signInWithCustomToken:success");
                            mAuth.getCurrentUser();
                            // The rooms query takes the client id as a string; for example, 47
                            // becomes "47".
                            getChatRooms(Integer.toString(currentClient));
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(LOG_TAG, "signInWithCustomToken:failure", task.getException());
                            Toast.makeText(getApplicationContext(), "Authentication failed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void getChatRooms(String clientId) {
        Log.d(LOG_TAG, "getChatRooms");
        // The returned registration is kept so that onStop can remove it.
        chatRoomsRegistration = chatRoomRepository.getChatRooms(clientId, new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {
                // On a listen error, the current adapter and list stay as they were.
                if (e != null) {
                    Log.e(SaChatRoomActivity.class.getSimpleName(), "Listen failed.", e);
                    return;
                }

                List<ChatRoom> rooms = new ArrayList<>();
                // Each snapshot holds the full current result, so the list is rebuilt from
                // scratch; getString returns null for a field the document lacks.
                for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                    rooms.add(new ChatRoom(document.getString("sarId"), document.getString("clientId"), document.getString("siteId"), document.getString("ttId")));
                }
                Log.d(LOG_TAG, "rooms: " + rooms.toString());
                // A new adapter for each snapshot replaces the RecyclerView's whole contents
                // instead of updating single items.
                adapter = new SaChatRoomAdapter(rooms, listener);
                rvChatRooms.setAdapter(adapter);
            }
        });
    }
}
