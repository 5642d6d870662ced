package com.solvoza.notificationlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, read through sharedPreferences and written with putValue.
 */
public class Preference {
    public SharedPreferences sharedPreferences;

    public Preference(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
