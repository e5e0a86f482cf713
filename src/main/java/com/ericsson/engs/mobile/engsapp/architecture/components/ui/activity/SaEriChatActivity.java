/*
 * Shows and sends chat messages for one SAR and client, using ids passed in the launching intent's
 * extras. onCreate reads the extras and sets up the list and send button. It then starts
 * MyFirestoreTokenAsyncTask, whose onPostExecute signs in to Firebase Auth with the returned
 * custom token, and only a successful sign-in registers the Firestore listener in
 * showChatMessages. Each snapshot rebuilds the message list and adapter. Sending goes through
 * ChatRepository and keeps the send button disabled until the write reports back. The static
 * visibility flag follows the lifecycle callbacks.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ericsson.engs.mobile.engsapp.R;
import com.ericsson.engs.mobile.engsapp.architecture.components.repository.ChatRepository;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.FirestoreParams;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.FirestoreTokenAsyncTask;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.async.task.LogExpiredSessionInfo;
import com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto.FirestoreTokenDTO;
import com.ericsson.engs.mobile.engsapp.architecture.components.room.entity.Chat;
import com.ericsson.engs.mobile.engsapp.architecture.components.ui.adapter.SaEriChatAdapter;
import com.ericsson.engs.mobile.engsapp.facade.impl.SessionFacadeImpl;
import com.ericsson.engs.mobile.engsapp.util.DateUtils;
import com.ericsson.engs.mobile.engsapp.util.ui.LoggedInGenericAppCompatActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaEriChatActivity extends LoggedInGenericAppCompatActivity   {

	private static final String LOG_TAG = "####-" + "ChRAct";

	/**
	 * Intent extra keys read in onCreate; a missing key leaves the matching field as "".
	 */
	public static final String CHAT_SARD_ID = "CHAT_SARD_ID";
	public static final String CHAT_SITE_ID = "CHAT_SITE_ID";
	public static final String CHAT_SAR_CREATED_ON_TIME = "CHAT_SAR_CREATED_ON_TIME";
	public static final String CHAT_CLIENT_ID = "CHAT_CLIENT_ID";
	public static final String CHAT_TT_ID = "CHAT_TT_ID";

	/**
	 * Static flag that other code can read. It is set true in onCreate and onResume and cleared on
	 * pause, back press and destroy.
	 */
	public static boolean ERI_CHAT_ACTIVITY_VISIBLE = false;
	private static final String CURRENT_USER_KEY = "CURRENT_USER_KEY";

	private FirebaseAuth mAuth;

	private EditText etMessage;
	private ImageButton send;

	private ChatRepository chatRepository;

	/**
	 * Replaced by a new list on every snapshot, and that list is handed to a new adapter.
	 */
	private List<Chat> chats;
	private RecyclerView rvChats;

	/**
	 * These keep "" when the intent has no extras or a key is absent, and are passed on unchanged
	 * to the repository calls.
	 */
	private String sarId = "";
	private String siteId = "";
	private String created_on_time = "";
	private String clientId = "";
	private String ttId = "";

	/**
	 * Read from the session when the activity object is constructed, before onCreate runs; null
	 * when nobody is logged in (onCreate then sends the user to the login screen).
	 */
	private String userId = SessionFacadeImpl.getInstance().isLoggedIn() ? SessionFacadeImpl.getInstance().getImmutableSessionContent().getUsername() : null;
	private String userName = SessionFacadeImpl.getInstance().isLoggedIn() ? SessionFacadeImpl.getInstance().getImmutableSessionContent().getName() : null;

	/**
	 * Keeps the last token received, so a later empty result from the task still signs in with the
	 * previous token.
	 */
	private String mCustomToken;

	/** The messages listener, removed in onDestroy. */
	private ListenerRegistration chatsRegistration;

	MyFirestoreTokenAsyncTask myFirestoreTokenAsyncTask;

	/**
	 * Built when the object is constructed; the snapshot listener in showChatMessages replaces it,
	 * and that listener is the only code here that attaches an adapter to rvChats.
	 */
	private SaEriChatAdapter adapter = new SaEriChatAdapter(chats, userId);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ERI_CHAT_ACTIVITY_VISIBLE = true;

		mAuth = FirebaseAuth.getInstance();
		chatRepository = new ChatRepository(FirebaseFirestore.getInstance());
		chats = new ArrayList<>();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.sarId = extras.getString(CHAT_SARD_ID, "");
			this.clientId = extras.getString(CHAT_CLIENT_ID, "");
			this.siteId = extras.getString(CHAT_SITE_ID, "");
			this.ttId = extras.getString(CHAT_TT_ID, "");
			this.created_on_time = extras.getString(CHAT_SAR_CREATED_ON_TIME, "");
		}

		if (this.getSupportActionBar() != null) {

		  // An empty creation time falls back to the current time in milliseconds, so the subtitle
		  // shows today's date as dd/MM/yyyy in the device time zone.
		  String formattedDate = DateUtils.getFormattedDateInLocalTimeZone(this.created_on_time.isEmpty()
						? Long.toString(System.currentTimeMillis())
						: this.created_on_time,
				  "dd/MM/yyyy",
				  Calendar.getInstance().getTimeZone());
		  setTitle("Chat for site: " + siteId);
		  getSupportActionBar().setSubtitle(formattedDate);
    }

		// Views must be bound before any callback below can touch etMessage, send or rvChats.
		this.initUI();

		// The token request is asynchronous, so getOrCreateChatRoom runs right away, before
		// sign-in has finished.
		getmCustomTokenAndSignIn();
		getOrCreateChatRoom();

		new LogExpiredSessionInfo().execute(" / erichat");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ERI_CHAT_ACTIVITY_VISIBLE = false;
		// FLAG_ACTIVITY_SINGLE_TOP reuses an SaActivity already at the top of the task instead of
		// stacking a new one.
		Intent intent = new Intent(SaEriChatActivity.this, SaActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		ERI_CHAT_ACTIVITY_VISIBLE = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		ERI_CHAT_ACTIVITY_VISIBLE = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ERI_CHAT_ACTIVITY_VISIBLE = false;
		// Still null if sign-in never succeeded or registering the listener threw.
		if (chatsRegistration != null) {
			chatsRegistration.remove();
		}
	}

	private void initUI() {
		etMessage = findViewById(R.id.message_text);
		send = findViewById(R.id.send_message);
		rvChats = findViewById(R.id.rv_erichats);

		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// Reverse layout draws position 0 at the bottom of the list.
		mLayoutManager.setReverseLayout(true);
		rvChats.setLayoutManager(mLayoutManager);
		rvChats.setItemAnimator(new DefaultItemAnimator());
		rvChats.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// When the list's bottom edge moves up (the view got shorter, for example when a
				// keyboard opens), it scrolls to position 0 after 100 ms so the bottom item stays
				// in view.
				if (bottom < oldBottom) {
					rvChats.postDelayed(new Runnable() {
						@Override
						public void run() {
							rvChats.smoothScrollToPosition(0);
						}
					}, 100);
				}
			}
		});

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty string is rejected; whitespace-only text is sent.
				if (etMessage.getText().toString().isEmpty()) {
					Toast.makeText(SaEriChatActivity.this, getString(R.string.error_empty_message),
							Toast.LENGTH_SHORT).show();
				} else {
					addMessageToChatRoom(sarId, clientId);
					Log.d(LOG_TAG, "message sent ");
				}
				// Runs in both branches, so focus stays in the input after every tap.
				etMessage.requestFocus();
			}
		});
	}

	private void addMessageToChatRoom(String sarId, String clientId) {

		String message = etMessage.getText().toString();
		// The field is cleared and send disabled before the write, so one text cannot be sent
		// twice; both callbacks enable send again, and on failure the cleared text is not
		// restored.
		etMessage.setText("");
		send.setEnabled(false);

		chatRepository.addMessageToEriChatRoom(sarId, clientId, userId, userName, message,
				new OnSuccessListener<DocumentReference>() {
					@Override
					public void onSuccess(DocumentReference documentReference) {
						send.setEnabled(true);

						Log.d(LOG_TAG, "message sent");
					}
				}, new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						send.setEnabled(true);
						Toast.makeText(SaEriChatActivity.this, getString(R.string.error_message_failed),
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void getmCustomTokenAndSignIn() {
		// clientId must be a decimal integer: Integer.valueOf throws NumberFormatException
		// otherwise, including for the "" default, and this call is outside any try.
		Integer customerId = Integer.valueOf(this.clientId);
		Log.d(LOG_TAG, "getting custom token for customerId = " + customerId);

		FirestoreParams params = new FirestoreParams(SessionFacadeImpl.getInstance().getImmutableSessionContent(), customerId);
		myFirestoreTokenAsyncTask = new MyFirestoreTokenAsyncTask(getApplicationContext());
		myFirestoreTokenAsyncTask.execute(params);
	}

	private void signIn(String customToken) {
		Log.d(LOG_TAG, "signIn with customToken");

		final FirebaseAuth mAuth = FirebaseAuth.getInstance();

		// Passing the activity scopes the completion listener to its lifecycle, as the Task API
		// does for activity listeners.
		mAuth.signInWithCustomToken(customToken)
				.addOnCompleteListener(SaEriChatActivity.this, new OnCompleteListener<AuthResult>() {
					@Override
					public void onComplete(final Task<AuthResult> task) {
						if (task.isSuccessful()) {
							// Sign in success, show the chat messages
							Log.d(LOG_TAG, "signInWithCustomToken:success");
							mAuth.getCurrentUser();

							// The messages listener is only registered after sign-in succeeds; on
							// failure the list stays empty.
							showChatMessages(clientId, sarId);

						} else {
							// If sign in fails, display a message to the user.
							Log.w(LOG_TAG, "signInWithCustomToken:failure", task.getException());
							Toast.makeText(getApplicationContext(), "Authentication failed.",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Listens to the chat messages of the given customer and SAR and shows them in the list.
	 *
	 * @param customerId the client id of the chat room
	 * @param sarId the SAR id of the chat room
	 */
	private void showChatMessages(String customerId, final String sarId) {
		Log.d(LOG_TAG, "showChatMessages for clientId/sarId = " + customerId + " || " + sarId);
		try {
			// The catch below only covers exceptions thrown while registering; later listen errors
			// arrive through e in onEvent.
			chatsRegistration = chatRepository.getErichats(customerId, sarId, new EventListener<QuerySnapshot>() {
				@Override
				public void onEvent(QuerySnapshot value, FirebaseFirestoreException e) {
					// On a listen error the current list and adapter are left as they are.
					if (e != null) {
						Log.e(LOG_TAG, "Listen failed.", e);
						return;
					}

					// Each event rebuilds the whole list from the snapshot in the query's order
					// rather than applying changes.
					chats = new ArrayList<>();
					List<String> mess = new ArrayList<>();
					for (QueryDocumentSnapshot document : value) {

						// Fields are read by name; a missing field becomes null in the Chat.
						Chat chat = new Chat(
								document.getString("sarId"),
								document.getString("clientId"),
								document.getString("sender"),
								document.getString("senderName"),

								document.getString("message"),
								document.getString("date")
						);
						chats.add(chat);
						mess.add(document.getString("message"));
					}

					Log.d(LOG_TAG, "mess: " + mess.toString());
					// userId is passed along with the messages; a new adapter is set on every
					// event.
					adapter = new SaEriChatAdapter(chats, userId);
					rvChats.setAdapter(adapter);
				}

			});
		} catch (Exception e) {
			Log.d(LOG_TAG, "exception: showChatMessages()" + e.getCause() + "\n" + e.getMessage());
			Toast.makeText(getApplicationContext(),
					"Could not load messages. Please try again later", Toast.LENGTH_LONG)
					.show();
		}
	}

	private void getOrCreateChatRoom() {

		try {
			// Runs with whatever ids the extras gave, including "" for any that were missing.
			chatRepository.getOrCreateChatRoom(this.clientId, this.sarId, this.siteId,  this.ttId);
		} catch (Exception e) {
			Log.d(LOG_TAG, "exception: showChatMessages()" + e.getCause() + "\n" + e.getMessage());
			Toast.makeText(getApplicationContext(),
					"Could not load messages. Please try again later", Toast.LENGTH_LONG)
					.show();
		}

	}

	private class MyFirestoreTokenAsyncTask extends FirestoreTokenAsyncTask {

		public MyFirestoreTokenAsyncTask(Context context) {
			super(context);
		}

		@Override
		protected void onPostExecute(FirestoreTokenDTO firestoreTokenDTO) {
			// The parent's onPostExecute runs first, then the token is applied.
			super.onPostExecute(firestoreTokenDTO);

			Log.d(LOG_TAG, "onPostExecute token received = " + (firestoreTokenDTO != null));
			if (firestoreTokenDTO != null) {
				mCustomToken = firestoreTokenDTO.getToken();
			}
			// When no token came back, mCustomToken keeps its earlier value. On the first run that
			// is null, and sign-in is reported as failed instead.
			if (mCustomToken != null) {
				// signIn only registers the messages listener if Firebase accepts this token.
				signIn(mCustomToken);
			} else {
				Toast.makeText(getApplicationContext(), "Authentication failed.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected int getContentViewResId() {
		// Layout that must contain message_text, send_message and rv_erichats, which initUI looks
		// up.
		return R.layout.activity_erichat;
	}

}
