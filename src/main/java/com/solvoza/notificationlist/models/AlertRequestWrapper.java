package com.solvoza.notificationlist.models;

/**
 * The GetNotifications request; Counter is the page asked for, starting at 1. Persisted under its
 * own class name between pages.
 */
public class AlertRequestWrapper extends RequestWrapper {
    public AlertRequestWrapper() {
        Counter = 1;
    }
}
