/*
 * Handles an alarm broadcast and turns it into a status notification. It reads the pnr, alarm id
 * and a SearchResult from the intent, deletes the matching alarm row through DatabaseHelper, and
 * builds an inbox-style notification listing the journey details. The notification is posted under
 * the alarm id only when a SearchResult is present. Every call ends with a local "Alarm_deleted"
 * broadcast.
 */
package com.ixvara.other;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.orm.DatabaseHelper;

public class DisplayNotificationBroadCastReceiver extends BroadcastReceiver
{
	String pnr = "";
	long alarmId = 0;
	Bundle extras;
	SearchResult searchResult;
	/**
	 * Set once per receiver instance by truncating the current milliseconds to int, so the value
	 * may be negative; it is used as the PendingIntent request code.
	 */
	int requestCode = (int) System.currentTimeMillis();

	private Notification notification;
	private int defaultFlags = Notification.DEFAULT_SOUND;
	LocalBroadcastManager localBroadcastManager;

	@Override
    public void onReceive(Context context, Intent intent) {
		
			localBroadcastManager = LocalBroadcastManager
					.getInstance(context
							.getApplicationContext());
			extras = intent.getExtras();
			// Without extras, pnr and alarmId keep their field values, initially "" and 0.
			if (extras != null) {
				pnr = extras.getString("pnr");
				alarmId = extras.getLong("id");
			}
			searchResult = (SearchResult) intent
					.getSerializableExtra("search_result");

			Object dbObject = DatabaseHelper
					.checkSingleAlarm(String
							.valueOf(alarmId));
			// The alarm row is deleted only if the lookup finds it; the printed lines only show
			// which branch ran.
			if (dbObject != null) {
				long result = DatabaseHelper
						.deleteAlarm(alarmId
								+ "");

				if (result != -1) {
					System.out
							.println("not working");
				}
			} else {
				System.out.println("working");
			}

			// setDefaults(1) asks for the default sound, the same value as DEFAULT_SOUND.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(
							context.getString(R.string.notification_title))
					.setDefaults(1)
					.setContentText("PNR Number: " + pnr);
			// Set Notification Style
			String[] events;
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
			// A null searchResult, or a null field such as status, throws here and leaves events
			// null.
			try {
				events = new String[] {
						"PNR Number: "
								+ pnr,
						" "
								+ searchResult.Number,
						" "
								+ searchResult.TrainName
								+ " "
								+ searchResult.FromStation,
						" to "
								+ searchResult.ToStation
								+ " on "
								+ searchResult.BoardingDate,
						" Seat: "
								+ searchResult.status
										.replace(
												"\n",
												","),
						"\nDep Time: "
								+ searchResult
										.getBoardingTime(),
						" Arr Time: "
								+ searchResult
										.getArrivalTime() };
			} catch (Exception e) {
				events = null;
				e.printStackTrace();
			}

			// Sets a title for the Inbox in expanded layout
			inboxStyle
					.setBigContentTitle("Train Enquiry Details:");

			// Moves events into the expanded layout
			try {
				// When events is null this loop throws, the catch swallows it, and the inbox keeps
				// only its title.
				for (int i = 0; i < events.length; i++) {

					inboxStyle.addLine(events[i]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Moves the expanded layout object into the
			// notification object.
			builder.setStyle(inboxStyle);
			try {
				// Without a SearchResult nothing is posted, but the deletion and the broadcast
				// below still happen.
				if (searchResult != null) {
					// Creates an explicit intent for an
					// Activity in your app
					Intent detailResultIntent = new Intent(
							context,
							Indian_Railways_IRCTC_Train_PNR_MainActivity.class);
					detailResultIntent
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					detailResultIntent
							.putExtra(
									"searchResult",
									searchResult);

					PendingIntent resultPending = PendingIntent
							.getActivity(
									context,
									requestCode,
									detailResultIntent,
									0);
					builder
							.setContentIntent(resultPending);
					// Gets an instance of the NotificationManager
					// service

					NotificationManager mNotificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notification = builder
							.build();
					// Builds the notification and issues it.

					notification.flags += notification.FLAG_AUTO_CANCEL;
					// Using the alarm id as the notification id means a later notification for the
					// same alarm replaces this one.
					mNotificationManager
							.notify(
									(int) alarmId,
									notification);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// Sent on every path so local listeners can refresh after the alarm row is gone.
			Intent updatePnrBroadcast = new Intent();
			updatePnrBroadcast
					.setAction(
							"Alarm_deleted");
			localBroadcastManager
					.sendBroadcast(updatePnrBroadcast);
		}
}
