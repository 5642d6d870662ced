/*
 * Relays every broadcast it receives, unchanged, to the app's LocalBroadcastManager, so receivers
 * registered locally for that action get it too.
 */
package com.ixvara.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
