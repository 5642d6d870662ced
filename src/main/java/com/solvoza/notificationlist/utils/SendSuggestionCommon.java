package com.solvoza.notificationlist.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.solvoza.notificationlist.R;

public class SendSuggestionCommon {

    /**
     * Opens an e-mail to the given addresses, with the device and app version below the space
     * where the user types. Failures are only printed.
     */
    public static void sendSuggestion(Activity activity, String[] emailIds) {
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            String dmsg = "\n\n\n\n" + "____________________________" + "\nDevice Type: " + Build.MODEL + "\nDevice OS: " + Build.VERSION.RELEASE + "\n" + "App Version: " + pInfo.versionName;
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, emailIds);
            i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, dmsg);
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
