// Stand-in for Firebase's FirebaseMessagingService: a Service. Starting it (as the system would, with
// action com.google.firebase.MESSAGING_EVENT) delivers the intent's string extras as the message data to
// onMessageReceived, on the calling thread; a caller may also call onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            RemoteMessage.Builder builder = new RemoteMessage.Builder(extras.getString("from"));
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !"from".equals(key)) {
                    builder.addData(key, (String) value);
                }
            }
            onMessageReceived(builder.build());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
