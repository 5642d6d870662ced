package com.ixvara.other;

import android.content.Context;

import com.solvoza.notificationlist.utils.CheckConnection;

/**
 * Whether the device has a network connection, as the system reports it (the library's
 * CheckConnection). The three names are one check.
 */
public class NetworkChecker {

    final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return new CheckConnection(context).isConnectedToInternet();
    }

    public boolean isNetworkAvailable() {
        return isConnected();
    }

    public boolean isOnline() {
        return isConnected();
    }
}
