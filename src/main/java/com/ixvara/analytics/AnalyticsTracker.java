/*
 * Forwards an activity's start and stop to the GoogleAnalytics instance for that activity, which
 * pairs the two reports to measure the screen; the class keeps no state of its own.
 */
package com.ixvara.analytics;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Reports the main activity's start and stop to analytics.
 */
public class AnalyticsTracker {

    public static void activityStart(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    public static void activityStop(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }
}
