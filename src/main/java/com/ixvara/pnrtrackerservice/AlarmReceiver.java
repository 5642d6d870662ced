package com.ixvara.pnrtrackerservice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

// Receives the auto-tracking alarm and starts PnrTrackerService, which releases the wake lock.
public class AlarmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, new Intent(context, PnrTrackerService.class));
    }

}
