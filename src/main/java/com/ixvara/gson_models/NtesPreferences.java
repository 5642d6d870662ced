/*
 * Wraps the serializable NTES enum, whose seven constants each name one train status or schedule
 * option.
 */
package com.ixvara.gson_models;

import java.io.Serializable;

public class NtesPreferences {

    public enum NTES implements Serializable
    {
        LIVE_TRAIN_STATUS_FORM, TRAIN_BETWEEN_STATIONS, LIVE_STATION_STATUS_FORM, CANCELLED_TRAINS, RESHEDULED_TRAIN, DIVERTED_TRAINS, TRAIN_SCHEDULE
    }

}
