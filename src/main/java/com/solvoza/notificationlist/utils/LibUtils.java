package com.solvoza.notificationlist.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LibUtils {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callNumber(String number, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
