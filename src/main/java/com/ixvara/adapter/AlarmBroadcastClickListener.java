/*
 * Dialog button handler that announces an alarm change: on click it builds an Intent with action
 * alarm_database_updated and the session id under "alarm_id", and sends it through the manager
 * reached via the listener's callback.
 */
package com.ixvara.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvara.model.AuthSession;

class AlarmBroadcastClickListener implements DialogInterface.OnClickListener {
    final ScheduleAlarmClickListener listener;
    final AuthSession session;

    AlarmBroadcastClickListener(ScheduleAlarmClickListener listener, AuthSession session) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception while building or sending, such as a null link in that chain, is printed
        // and swallowed.
        try {
            Intent intent = new Intent();
            intent.putExtra("alarm_id", session.getSessionId());
            intent.setAction("alarm_database_updated");
            listener.callback.manager.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
