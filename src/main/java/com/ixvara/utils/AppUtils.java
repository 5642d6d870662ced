package com.ixvara.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.gson_models.AppVersion;
import com.ixvara.json.RailApiHelper;
import com.ixvara.other.Version;
import com.solvoza.notificationlist.utils.Log;

public class AppUtils {

    /**
     * True when the saved server version is newer than the installed one; false without a saved
     * version.
     */
    public static boolean isUpdateAvailable(Context context, AppVersion appVersion) throws PackageManager.NameNotFoundException {
        String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        return appVersion.appVersion != null
                && new Version(installed).compareVersions(new Version(appVersion.appVersion)) < 0;
    }

    /**
     * The widget's seat-map icon: opens the coach map of the PNR's class.
     */
    public static void openFromWidget(AppCompatActivity activity, String trainClass) {
        RailApiHelper.openCoachMap(activity, trainClass);
    }

    public static void log(String message) {
        Log.i(message);
    }
}
