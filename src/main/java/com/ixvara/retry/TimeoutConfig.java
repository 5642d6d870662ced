package com.ixvara.retry;

import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.models.ServerResponse;

/**
 * The common request timeout, from the saved handshake answer.
 */
public class TimeoutConfig {

    /**
     * The handshake's Timeout; 0 while no handshake answer is saved.
     */
    public static int getTimeoutSeconds() {
        ServerResponse response = savedResponse();
        return response != null ? response.Timeout : 0;
    }

    /**
     * The Response part of the saved handshake answer, or null while none is saved.
     */
    static ServerResponse savedResponse() {
        ServerHandShake handShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
        return handShake != null ? handShake.Response : null;
    }
}
