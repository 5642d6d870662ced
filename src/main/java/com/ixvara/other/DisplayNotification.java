package com.ixvara.other;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.model.SearchResult;
import com.ixvara.orm.DatabaseHelper;

/**
 * Transient activity for a fired alarm: it removes the stored alarm, posts the PNR notification,
 * broadcasts, and finishes without setting a layout.
 */
public class DisplayNotification extends AppCompatActivity {
	Bundle extras;
	/**
	 * The time in milliseconds, cut to an int, serves as the PendingIntent request code. Distinct
	 * codes stop a later notification from reusing an earlier PendingIntent that carries a stale
	 * search result.
	 */
	int notificationId = (int) System.currentTimeMillis();
	private Notification notification;
	private int notifyCount = 1;
	String pnr;
	SearchResult searchResult;
	long alarmId;
	LocalBroadcastManager broadcastManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets value of Broadcast Manager
		broadcastManager=LocalBroadcastManager.getInstance(getApplicationContext());
		extras = getIntent().getExtras();
		// Retrieves string values from another activity using Intent extras
		pnr = extras.getString("pnr");
		alarmId=extras.getLong("id");		
		searchResult=(SearchResult)getIntent().getSerializableExtra("search_result");
		// Removes the fired alarm from the database if it is still stored
		if(DatabaseHelper.checkSingleAlarm(String.valueOf(alarmId))!=null){	
			if(DatabaseHelper.deleteAlarm(""+alarmId)!=-1){
				System.out.println("not working");
			}
		}else{
			System.out.println("working");
		}
			// Creates a Builder object for notification
			NotificationCompat.Builder builder 
				= new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(this.getString(R.string.notification_title))
					.setContentText("PNR Number: "+pnr);
			// Creates the expanded style for the notification
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
			// Stays null if the search result is missing or a getter throws. The loop below then
			// throws, and the catch leaves the expanded view with only its title.
			String[] events = null;
			try
			{
			 // Seat line breaks become commas so the seats fit one inbox line, e.g. "S1 12\nS1 13"
			 // gives "S1 12,S1 13".
			 events = new String[]{"PNR Number: "+pnr,
				" "+searchResult.getTrainName(), " "+searchResult.getFromCode()+" "+searchResult.getFromName(), " to "+searchResult.getToName()+" on "+searchResult.getDate(), " Seat: "+searchResult.getSeat().replace("\n",","),
				"\nDep Time: "+searchResult.getDepTime(), " Arr Time: "+searchResult.getArrTime()};
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			  // Sets a title for the expanded view
			  inboxStyle.setBigContentTitle("Train Enquiry Details:");
			  // Moves events into the expanded view
			  try
			  {
			  for (int i=0; i < events.length; i++) {                	  
			      inboxStyle.addLine(events[i]);
			     }
			  }
			  catch (Exception e) {
				  e.printStackTrace();
			}
			  // Moves the expanded style object into the notification object.
			  builder.setStyle(inboxStyle);
			// Creates a new Intent to trigger the main activity 
			  try
			  {
				  // Without a search result nothing is posted, but the broadcast below is still
				  // sent and the activity still finishes.
				  if(searchResult!=null){
					  Intent resultIntent = new Intent(this,Indian_Railways_IRCTC_Train_PNR_MainActivity.class);
					  // If Indian_Railways_IRCTC_Train_PNR_MainActivity is already in the task, the activities above it are cleared
					  // rather than stacking a new copy.
					  resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					  resultIntent.putExtra("searchResult", searchResult);
					  PendingIntent resultPendingIntent = PendingIntent.getActivity(
					    		  this, notificationId,resultIntent, 0);
					  builder.setContentIntent(resultPendingIntent);
					  // Gets an instance of the NotificationManager service
					  NotificationManager mNotifyMgr = 
							(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
					  // Builds the notification and issues it.
					  notification = builder.build();
					  // Adds flags for the notification
					  notification.flags += Notification.FLAG_AUTO_CANCEL;
					  // Sends the notification to the NotificationManager 
					  mNotifyMgr.notify((int) alarmId,notification);
				  }
			  }
			  catch(
					  NumberFormatException exp){
				  exp.printStackTrace();
			  }
					// This is sent on every path, including when no notification was posted.
					Intent intent = new Intent();
					intent.setAction("Alarm_deleted");
		            broadcastManager.sendBroadcast(intent);
		            // Closes this activity
		            finish();
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.display__notification, menu);
		return true;
	}

}
