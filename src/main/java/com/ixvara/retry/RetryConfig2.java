package com.ixvara.retry;

import com.solvoza.notificationlist.models.ServerResponse;

/**
 * The common attempt count, the handshake's Retry; 0 while no handshake answer is saved.
 */
public class RetryConfig2 {

    public static int getRetryCount() {
        ServerResponse response = TimeoutConfig.savedResponse();
        return response != null ? response.Retry : 0;
    }
}
