/*
 * Sends info-level messages to logcat under the single tag notification_list.
 */
package com.solvoza.notificationlist.utils;

public class Log {

    private static final String NOTIFICATION_LIST = "notification_list";

    public static void i(String message) {
        android.util.Log.i(NOTIFICATION_LIST, message);
    }
}
