package com.ixvara.retry;

/**
 * The requests whose attempt count RetryLookup gives; SOCKET_TIMEOUT stands for the common one.
 */
public enum RetryConfig {
    FARE_ENQUIRY,
    PNR_STATUS,
    LIVE_TRAIN,
    TrainSeatAvailability,
    SOCKET_TIMEOUT
}
