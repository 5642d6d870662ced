/*
 * Both lookups read the handshake answer TimeoutConfig saves, afresh on every call, and pick a
 * field by request: FARE_ENQUIRY, PNR_STATUS, LIVE_TRAIN and TrainSeatAvailability have their own
 * fields, and any other value, SOCKET_TIMEOUT included, falls to the common Retry or Timeout.
 */
package com.ixvara.retry;

import com.solvoza.notificationlist.models.ServerResponse;

/**
 * Per-request attempt counts (and their timeouts) from the saved handshake answer; 0 while none
 * is saved.
 */
public class RetryLookup {

    public static int getRetryCountForRequest(RetryConfig request) {
        ServerResponse response = TimeoutConfig.savedResponse();
        if (response == null) {
            return 0;
        }
        switch (request) {
            case FARE_ENQUIRY:
                return response.FareRetry;
            case PNR_STATUS:
                return response.PnrRetry;
            case LIVE_TRAIN:
                return response.LivestatusRetry;
            case TrainSeatAvailability:
                return response.SeatRetry;
            default:
                return response.Retry;
        }
    }

    /**
     * Package-private, so only code in com.ixvara.retry can call it; it maps requests to fields
     * the same way as getRetryCountForRequest.
     */
    static int getTimeoutForRequest(RetryConfig request) {
        ServerResponse response = TimeoutConfig.savedResponse();
        if (response == null) {
            return 0;
        }
        switch (request) {
            case FARE_ENQUIRY:
                return response.FareTimeout;
            case PNR_STATUS:
                return response.PnrTimeout;
            case LIVE_TRAIN:
                return response.LivestatusTimeout;
            case TrainSeatAvailability:
                return response.SeatTimeout;
            default:
                return response.Timeout;
        }
    }
}
