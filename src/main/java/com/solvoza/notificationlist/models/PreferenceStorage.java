/*
 * Stores one object per class in the default SharedPreferences, keyed by class name, using the ORM
 * Cache's context rather than a context passed in. Saving writes only fields marked @Expose, while
 * reading uses the common converter from LibConstants. Both methods print failures and swallow
 * them.
 */
package com.solvoza.notificationlist.models;

import android.preference.PreferenceManager;

import com.google.gson.GsonBuilder;
import com.ixvara.orm.Cache;
import com.solvoza.notificationlist.utils.LibConstants;

public class PreferenceStorage {
    public void saveMeInPreferences() {
        try {
            // The Gson built here excludes every field without @Expose. For example,
            // ServerHandShake.Status is never written and comes back unset after a reload.
            PreferenceManager.getDefaultSharedPreferences(Cache.getContext()).edit().putString(getClass().getName(),
                    new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T getMeFromPreferences(Class<T> classs) {
        T t = null;
        try {
            // A missing key or any exception leaves t null, so callers must check the result.
            t = LibConstants.getCommonGson().fromJson(PreferenceManager.getDefaultSharedPreferences(Cache.getContext()).
                    getString(classs.getName(), null), classs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
