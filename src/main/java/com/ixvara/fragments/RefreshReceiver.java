/*
 * Reloads the owning AlarmFragment's alarms whenever any broadcast reaches this receiver, whatever
 * its intent holds.
 */
package com.ixvara.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final AlarmFragment owner;

    RefreshReceiver(AlarmFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.loadAlarms();
    }
}
