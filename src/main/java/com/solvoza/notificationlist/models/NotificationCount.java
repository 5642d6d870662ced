/*
 * Integer counter stored in preferences through CustomPreferences save and load.
 */
package com.solvoza.notificationlist.models;

public class NotificationCount extends CustomPreferences {

    public int notificationCount;
}
