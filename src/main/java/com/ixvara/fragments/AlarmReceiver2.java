/*
 * Broadcast receiver tied to an AlarmFragment. For an intent with an alarm_id extra, it deletes
 * that alarm from the database and then runs the fragment's CancelAlarmTask with the same id.
 * Intents without the extra are ignored.
 */
package com.ixvara.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.ixvara.orm.DatabaseHelper;

class AlarmReceiver2 extends BroadcastReceiver {
    String alarmId = null;
    final AlarmFragment owner;

    AlarmReceiver2(AlarmFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            alarmId = intent.getStringExtra("alarm_id");
            if (alarmId != null) {
                DatabaseHelper.deleteAlarm(alarmId);
                // From Honeycomb on, the task runs on the shared thread pool instead of the serial
                // default executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    owner.new CancelAlarmTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, alarmId);
                } else {
                    owner.new CancelAlarmTask().execute(alarmId);
                }
                alarmId = null;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
