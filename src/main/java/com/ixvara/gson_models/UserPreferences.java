/*
 * User preference object whose language field defaults to en, saved and loaded through the
 * inherited JSON methods.
 */
package com.ixvara.gson_models;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixvara.indianrailways.R;

public class UserPreferences extends UserPreferenceGeneric
{
    public String language = "en";

    public static boolean getNotificationStatus(Context context)
    {
        // Read from its own preference key rather than the saved JSON; an unset value counts as
        // enabled.
        return  PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.notification_control), true);
    }

}
