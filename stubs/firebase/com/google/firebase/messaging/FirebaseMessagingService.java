// A stand-in for the Firebase client class com.google.firebase.messaging.FirebaseMessagingService:
// on create it hands the device's token to onNewToken unless that token was handed already.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessagingService extends Service {

    private static final String PREFS_NAME = "com.google.firebase.messaging";
    private static final String KEY_HANDED_TOKEN = "handedToken";

    @Override
    public void onCreate() {
        super.onCreate();
        String token = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        if (!token.equals(prefs.getString(KEY_HANDED_TOKEN, null))) {
            prefs.edit().putString(KEY_HANDED_TOKEN, token).apply();
            onNewToken(token);
        }
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
