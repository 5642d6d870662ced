/*
 * Base for preference objects that save themselves as JSON in default shared preferences. Each
 * object is keyed by its runtime class name.
 */
package com.ixvara.gson_models;

import android.content.Context;
import android.preference.PreferenceManager;

import com.solvoza.notificationlist.utils.LibConstants;

public class UserPreferenceGeneric {
    public void save(Context context)
    {
        try
        {
            // getClass gives the subclass name, so a UserPreferences instance is stored under its
            // own key, the same key getFromPreferences reads for that class.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString(getClass().getName(), LibConstants.getCommonGson().toJson(this))
                    .apply();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static <T> T getFromPreferences(Context context, Class<T> classType)
    {
        T t = null;
        try
        {
            t = LibConstants.getCommonGson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString(classType.getName(), null), classType);
            // A missing entry gives null, so a default instance is built instead. That needs an
            // accessible no-argument constructor; if construction fails, null is returned.
            if(t==null)
            {
                t = classType.newInstance();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return t;
    }
}
