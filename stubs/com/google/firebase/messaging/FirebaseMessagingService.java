/*
 * Stand-in for Firebase Cloud Messaging's service, which can't be had here: the push service
 * itself is outside. Whoever delivers a push (a test or a run) calls onNewToken and
 * onMessageReceived on the app's subclass, as Firebase would.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
