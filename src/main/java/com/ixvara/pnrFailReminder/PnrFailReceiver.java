/*
 * Redirects the incoming intent, with its extras, to PnrFailService under a wake lock and reports
 * an OK result to the broadcaster.
 */
package com.ixvara.pnrFailReminder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class PnrFailReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, (intent.setComponent(new ComponentName(context.getPackageName(),
                PnrFailService.class.getName()))));
        setResultCode(Activity.RESULT_OK);
    }
}
