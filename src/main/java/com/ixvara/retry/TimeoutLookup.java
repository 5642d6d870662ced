/*
 * Reads the saved handshake answer through TimeoutConfig on each call and maps each pair of keys
 * onto one timeout field; DEFAULT_TIMEOUT, TIMEOUT and any other key get the common Timeout.
 */
package com.ixvara.retry;

import com.solvoza.notificationlist.models.ServerResponse;

/**
 * Per-request timeouts from the saved handshake answer; 0 while none is saved.
 */
public class TimeoutLookup {

    public static int getTimeoutForRequest(ConfigKey key) {
        ServerResponse response = TimeoutConfig.savedResponse();
        if (response == null) {
            return 0;
        }
        // Each pair of cases falls through to one shared return.
        switch (key) {
            case SEAT_AVAILABILITY:
            case AVAILABILITY:
                return response.SeatTimeout;
            case PNR:
            case PNR_STATUS:
                return response.PnrTimeout;
            case LIVE_TRAIN_STATUS:
            case LIVE_TRAIN:
                return response.LivestatusTimeout;
            default:
                return response.Timeout;
        }
    }
}
