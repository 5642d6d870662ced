/*
 * Subclasses save themselves as JSON in the default SharedPreferences, using the common converter
 * from LibConstants. The key is the runtime class name, so each class holds at most one stored
 * object. Reading, saving and deleting all print any exception and swallow it.
 */
package com.solvoza.notificationlist.models;

import android.content.Context;
import android.preference.PreferenceManager;

import com.solvoza.notificationlist.utils.LibConstants;

public class CustomPreferences {

    public void save(Context context) {
        try {
            // getClass() returns the subclass, e.g. NotificationCount, so its fully qualified name
            // becomes the key.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(getClass().getName(),
                    LibConstants.getCommonGson().toJson(this)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * classs must be the same class that was saved, because its name is the key being removed.
     */
    public static void delete(Context context, Class classs) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(classs.getName()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> T getFromPreferences(Context context, Class<T> classs) {
        T t = null;
        try {
            // When the key is absent, the stored string passed on is null. When an exception is
            // thrown, t stays null. Callers must handle a null result.
            t = LibConstants.getCommonGson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).
                    getString(classs.getName(), null), classs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
