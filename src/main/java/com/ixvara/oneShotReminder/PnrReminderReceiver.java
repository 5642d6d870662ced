/*
 * Forwards each received broadcast to PnrReminderService, starting it with startWakefulService so
 * a wake lock is held while the service is started.
 */
package com.ixvara.oneShotReminder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class PnrReminderReceiver extends WakefulBroadcastReceiver {

    /**
     * Hands the received intent to {@link PnrReminderService} while holding a wake lock.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // setComponent changes and returns the same intent, so its action and extras reach the
        // service unchanged.
        Intent service = intent.setComponent(new ComponentName(context.getPackageName(),
                PnrReminderService.class.getName()));

        startWakefulService(context, service);
        setResultCode(Activity.RESULT_OK);

    }
}
