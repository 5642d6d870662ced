/*
 * Persists a single purchase flag as JSON under one key in the default shared preferences through
 * RailApiHelper's Gson. save writes asynchronously with apply. getApplicationAds reads and parses
 * the value, falling back to a new object, so the flag reads false when nothing is stored or
 * parsing fails.
 */
package com.ixvara.gson_models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvara.json.RailApiHelper;

public class ApplicationAds {
    /**
     * Key shared by save and getApplicationAds; changing it orphans any earlier saved value.
     */
    private final static String APPLICATION_ADS = "railway_application_ads";
    public boolean isAdsPurchased;

    public void save(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(APPLICATION_ADS, RailApiHelper.getGson().toJson(this))
                .apply();
    }

    public static ApplicationAds getApplicationAds(Context context) {
        ApplicationAds applicationAds = null;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            String applicationAdsString = defaultSharedPreferences.getString(APPLICATION_ADS, null);
            applicationAds = RailApiHelper.getGson().fromJson(applicationAdsString, ApplicationAds.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (applicationAds == null)
            applicationAds = new ApplicationAds();
        return applicationAds;
    }
}
