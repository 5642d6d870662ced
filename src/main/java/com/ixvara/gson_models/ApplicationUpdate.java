/*
 * Persists an updated flag as JSON in the default shared preferences via RailApiHelper's Gson,
 * with save writing through apply and getApplicationUpdate reading it back. A missing entry gives
 * null from fromJson, and a parse error is caught and printed, so both cases end in a new object
 * whose flag is false.
 */
package com.ixvara.gson_models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvara.json.RailApiHelper;

public class ApplicationUpdate {
    /**
     * The key is the class's full name; since it is not final, reassigning it would redirect both
     * save and read.
     */
    private static String APPLICATION_UPDATE = "com.ixvara.gson_models.ApplicationUpdate";
    public boolean isApplicationUpdated;

    public void save(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(APPLICATION_UPDATE, RailApiHelper.getGson().toJson(this)).apply();
    }

    public static ApplicationUpdate getApplicationUpdate(Context context) {
        ApplicationUpdate applicationUpdate = null;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            String applicationUpdateString = defaultSharedPreferences.getString(APPLICATION_UPDATE, null);
            applicationUpdate = RailApiHelper.getGson().fromJson(applicationUpdateString, ApplicationUpdate.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (applicationUpdate == null)
            applicationUpdate = new ApplicationUpdate();
        return applicationUpdate;
    }
}
