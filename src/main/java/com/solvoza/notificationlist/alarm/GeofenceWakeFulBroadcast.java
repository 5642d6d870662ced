/*
 * Builds the notification from two extras of the incoming intent. The keys come from
 * AlarmHistoryFragment, so the sender must put the extras under those same keys.
 */
package com.solvoza.notificationlist.alarm;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.solvoza.notificationlist.R;

/**
 * Receives the station alarm's geofence broadcast and posts the arrival notification with the
 * station and the distance set for it.
 */
public class GeofenceWakeFulBroadcast extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String stationName = intent.getStringExtra(AlarmHistoryFragment.CURRENT_ALARM_STATION_NAME);
        // A missing distance shows as 0.
        int distance = intent.getIntExtra(AlarmHistoryFragment.CURRENT_ALARM_STATION_DISTANCE, 0);
        String text = stationName + " - " + distance + " " + context.getString(R.string.al_km);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.al_station_near))
                .setContentText(text)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from the station and distance together. For example, "Pune" and 5 give the
        // hash of "Pune5", so a repeat for the same alarm replaces its notification while
        // different alarms stack.
        notificationManager.notify((stationName + distance).hashCode(), builder.build());
    }
}
