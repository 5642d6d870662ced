/*
 * Lists names for the app's screens, from the alert interstitial through fare and PNR history to
 * train diversions.
 */
package com.ixvara.history;

/**
 * Identifiers for the app's screens.
 */
public enum ScreenId {
    ALERT_INTERSTITIAL,
    FARE_HISTORY,
    PNR_HISTORY,
    ROUTE_SCHEDULE,
    SEARCH_TRAIN,
    SEAT_AVAILABILITY,
    SEAT_MAP,
    REFUND_RULES,
    MEAL_CHARGES,
    RAIL_BUDGET,
    COACH_LOCATOR,
    TRAIN_CANCELLED,
    TRAIN_DIVERTED
}
