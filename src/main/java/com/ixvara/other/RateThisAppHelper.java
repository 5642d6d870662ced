package com.ixvara.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvara.indianrailways.R;

import java.util.Date;

/*
 * Asks users to rate the app with a dialog once it has been launched
 * often enough or has been installed long enough, unless they opted out.
 */
public class RateThisAppHelper {

    private static final String TAG = RateThisAppHelper.class.getSimpleName();

    // These are the constants to check and where to store
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    /**
     * These keys name values already stored on devices; renaming one makes stored data read back
     * as its default.
     */
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final String PREFS_NAME = "RateThisApp";

    // These are used for showing then rate dialog
    private static Date installDate = new Date();
    /**
     * Cached copies hold their defaults until recordLaunch runs in this process, so
     * shouldShowRateDialog relies on it being called first.
     */
    private static int launchTimes = 0;
    private static boolean optedOut = false;


    /*
     * Call this method on each app launch to record it.
     * Stores the install date on the first launch and refreshes the cached state.
     */
    public static void recordLaunch(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Store the install date on the first launch
        if (prefs.getLong(KEY_INSTALL_DATE, 0) == 0L) {
            Date now = new Date();
            editor.putLong(KEY_INSTALL_DATE, now.getTime());
            log("First install: " + now.toString());
        }

        // Increment launch counter
        int launch_count = prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1;
        editor.putInt(KEY_LAUNCH_TIMES, launch_count);
        log("Launch times; " + launch_count);

        // This must come before the reads below, which would otherwise still return the old
        // values.
        editor.commit();

        // Update the state
        installDate = new Date(prefs.getLong(KEY_INSTALL_DATE, 0));
        launchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0);
        optedOut = prefs.getBoolean(KEY_OPT_OUT, false);
        logStatus(context);
    }


    /*
     * Call this method to initiate the dialog show.
     * The method will check if the conditions are in place for dialog show
     */
    public static void showRateDialogIfNeeded(Context context) {
        if (shouldShowRateDialog()) {
            showRateDialog(context);
        }
    }


    // Check if the rate dialog should be shown or not
    private static boolean shouldShowRateDialog() {

        if (optedOut) {
            return false;
        } else {

            // Ten or more launches is enough on its own, however recent the install.
            if (launchTimes >= 10) {
                return true;
            }

            // 24 * 60 * 60 * 1000 = 86,400,000 ms; seven days is 604,800,000 ms, which still fits
            // in int arithmetic.
            long numMilliSecondsPerDay = 24 * 60 * 60 * 1000;

            long threshold = (7 * numMilliSecondsPerDay); //7 days
            // Check if a week has passed since the install date
            if ((new Date().getTime() - installDate.getTime()) >= (threshold)) {
                return true;
            }
        }

        return false;
    }


    // Get the dialog builder and display it
    public static void showRateDialog(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getResources().getString(R.string.r_t_app_title));
        builder.setMessage(context.getResources().getString(R.string.r_t_app_message));
        builder.setPositiveButton(context.getResources().getString(R.string.r_t_app_ok), new RateClickListener(context));
        builder.setNeutralButton(context.getResources().getString(R.string.r_t_app_neutral), new ResetClickListener(context));
        builder.setNegativeButton(context.getResources().getString(R.string.r_t_app_cancel), new OptOutClickListener(context));
        // Cancelling without a button, such as with back, resets tracking like the neutral button.
        builder.setOnCancelListener(new ResetCancelListener(context));

        builder.create().show();
    }


    /*
     * Reset the app tracking to start from zero.
     */
    static void resetTracking(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the install date and the count are removed; the opt-out flag stays, and installDate
        // keeps its old value until the next recordLaunch.
        editor.remove(KEY_INSTALL_DATE);
        editor.remove(KEY_LAUNCH_TIMES);
        editor.commit();

        launchTimes = 0;
    }


    /*
     * Tells the module if the user should opt out or not.
     * What option did the user chose?
     */
    static void setOptOut(Context context, boolean optOut) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_OPT_OUT, optOut);
        editor.commit();

        optedOut = true;
    }


    /**
     * Reads storage directly rather than the cached fields.
     */
    private static void logStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        log("*** RateThisApp Status ***");
        log("Install Date: " + new Date(prefs.getLong(KEY_INSTALL_DATE, 0)));
        log("Launch Times: " + prefs.getInt(KEY_LAUNCH_TIMES, 0));
        log("Opt out: " + prefs.getBoolean(KEY_OPT_OUT, false));
    }


    // Logging is disabled
    private static void log(String text) {
    }
}
