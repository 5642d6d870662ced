/*
 * Sends the current device id and Firebase token to the server named in the saved handshake, on a
 * thread started by MyInstanceIDListenerService. It writes both values into that service's fields
 * before posting them.
 */
package com.ixvara.pushnotification;

import okhttp3.Response;

import com.google.firebase.iid.FirebaseInstanceId;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.okhttp.OkHttpLock;
import com.solvoza.notificationlist.utils.LibConstants;

import java.io.IOException;

class TokenUpdateTask implements Runnable {
    final MyInstanceIDListenerService service;

    TokenUpdateTask(MyInstanceIDListenerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        synchronized (OkHttpLock.lock) {
            ServerHandShake handshake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
            // Without a saved handshake holding both Response and Url there is no server to call,
            // so nothing is sent.
            if (handshake == null || handshake.Response == null || handshake.Url == null)
                return;

            service.deviceId = LibConstants.generateDeviceId();
            service.token = FirebaseInstanceId.getInstance().getToken();
            MyInstanceIDListenerService.TokenPayload payload = service.new TokenPayload(service.deviceId, service.token);

            // Url is used as a plain prefix, so it must end with a path separator for
            // "updatetoken" to form its own path segment.
            String updateTokenUrl = handshake.Url + "updatetoken";
            Response response = LibConstants.getResponseFromUrl(updateTokenUrl, payload);
            try {
                if (response != null)
                    response.body().string();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }
}
