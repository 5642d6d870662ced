/*
 * Reacts to a refreshed Firebase instance token in two independent ways: it queues
 * RegistrationIntentService, and it starts a TokenUpdateTask thread that sends the new token to
 * the handshake server.
 */
package com.ixvara.pushnotification;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    public String deviceId;
    public String token;

    /**
     * Called when the InstanceID token is updated, including when it is initially generated.
     */
    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
        updateServerToken();
    }

    void updateServerToken() {
        Thread thread = new Thread(new TokenUpdateTask(this));
        thread.start();
    }

    /**
     * Request body for the token update; because it is a non-static inner class, TokenUpdateTask
     * builds it with service.new.
     */
    class TokenPayload {
        String deviceId;
        String token;

        public TokenPayload(String deviceId, String token) {
            this.deviceId = deviceId;
            this.token = token;
        }
    }

}
