/*
 * Keeps the push token registration state in default shared preferences as one JSON string. save
 * writes the whole object under a fixed key, and getPushNotification reads it back.
 */
package com.ixvara.gson_models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvara.json.RailApiHelper;

public class PushNotification
{

    public boolean isTokenRegistered;
    public String myDeviceToken;
    private static final String PUSH_NOTIFICATION = "push_notification_railways";

    public void save(Context context)
    {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after save sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PUSH_NOTIFICATION, RailApiHelper.getGson().toJson(this))
                .apply();
    }

    public static PushNotification getPushNotification(Context context)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        PushNotification pushNotification = null;

        try
        {
            pushNotification = RailApiHelper.getGson().fromJson(prefs.getString(PUSH_NOTIFICATION, null), PushNotification.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // When nothing could be read, the caller still gets a non-null object, with
        // isTokenRegistered false and myDeviceToken null.
        if(pushNotification == null)
        {
            pushNotification = new PushNotification();
        }

        return pushNotification;
    }


}
