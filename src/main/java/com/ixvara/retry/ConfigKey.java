package com.ixvara.retry;

/**
 * The requests whose timeout TimeoutLookup gives.
 */
public enum ConfigKey {
    SEAT_AVAILABILITY,
    AVAILABILITY,
    PNR,
    PNR_STATUS,
    LIVE_TRAIN_STATUS,
    LIVE_TRAIN,
    DEFAULT_TIMEOUT,
    TIMEOUT
}
