package com.ixvara.pnrtrackerservice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

// Receives alarm broadcasts; currently does nothing with them.
public class AlarmReceiver extends WakefulBroadcastReceiver {
    /**
     * No service is started here, so no wake lock is taken either.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
