/*
 * Stores an app version and its what's-new text as one JSON string in the default shared
 * preferences, using the Gson from RailApiHelper. save writes it and getSavedAppVersion reads it
 * back, never returning null.
 */
package com.ixvara.gson_models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvara.json.RailApiHelper;

public class AppVersion {
    public String appVersion;
    public String whatsNew;

    public void save(Context context) {
        // commit writes synchronously, unlike apply in the sibling classes, so the call waits for
        // the write to finish.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("app_version_update", RailApiHelper.getGson().toJson(this))
                .commit();
    }

    public static AppVersion getSavedAppVersion(Context context) {
        AppVersion savedAppVersion = null;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try{
            // Yields null when nothing was saved; fromJson then returns null too, and the fallback
            // below applies.
            String savedAppVersionString = defaultSharedPreferences.getString("app_version_update", null);
            savedAppVersion = RailApiHelper.getGson().fromJson(savedAppVersionString, AppVersion.class);
        }catch(Exception e){
            e.printStackTrace();
        }
        // Covers both missing and unparseable data with a fresh AppVersion whose fields are null.
        if(savedAppVersion == null)
            savedAppVersion = new AppVersion();
        return savedAppVersion;
    }
}
