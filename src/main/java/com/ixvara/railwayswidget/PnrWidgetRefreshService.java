/*
 * Runs widget-triggered jobs one at a time on a background thread. onStartCommand packs each start
 * intent's extras and start id into a Message for ServiceHandler. When the extras carry
 * "pnr_number", the handler goes foreground with an ongoing notification, asks
 * RailApiHelper.refreshPnrStatusAuto for a fresh status, broadcasts the result to
 * RailwayWidgetProvider and posts a tappable status notification. Without that key it broadcasts a
 * seat-status request instead. Each job ends with stopSelf(startId), so the service stops only
 * once the latest start request has been handled.
 */
package com.ixvara.railwayswidget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.Pair;
import android.util.Log;
import android.widget.Toast;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.other.NetworkChecker;
import com.ixvara.pnrtrackerservice.PnrTrackerService;
import com.ixvara.pushnotification.MyGcmListenerService;

import java.io.Serializable;

public class PnrWidgetRefreshService extends Service {
	/**
	 * Looper of the HandlerThread started in onCreate; quitting it in onDestroy ends that thread.
	 */
	private Looper looper;
    private ServiceHandler handler;
    SharedPreferences preferences;
    Context context;

	 @Override
	  public void onCreate() {
		    super.onCreate();
		    context = this;
		    preferences = getSharedPreferences("shared_pref",Context.MODE_PRIVATE);
		    // Start up the thread running the service.  Note that we create a
		    // separate thread because the service normally runs in the process's
		    // main thread, which we don't want to block.  We also make it
		    // background priority so CPU-intensive work will not disrupt our UI.
		    HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
		    // The thread must be started before getLooper, which returns null for a thread that is
		    // not alive and otherwise waits until the looper is ready.
		    thread.start();
				    // Get the HandlerThread's Looper and use it for our Handler 
		    looper = thread.getLooper();
		    handler = new ServiceHandler(looper);
		    
		    Log.i("Railways","searvice is started");
		 }
	 @Override
	  public int onStartCommand(Intent intent, int flags, int startId) {
	    // For each start request, send a message to start a job and deliver the
	    // start ID so we know which request we're stopping when we finish the job
	    Message msg = handler.obtainMessage();
	    // Carries the start id so the handler's stopSelf(startId) matches this request and not an
	    // older one.
	    msg.arg1 = startId;
	    if(intent!=null){
	    	Bundle bundle = intent.getExtras();
	    	if(bundle!=null){
	    	msg.setData(bundle);
	    	if(bundle.getString("pnr_number")!=null){
	    		NetworkChecker d = new NetworkChecker(context);
				// Only a warning, raised here on the main thread; the message is still sent, and
				// the handler checks the network again and skips all work when offline.
				if(!d.isNetworkAvailable()){
					showToast(getString(R.string.internet_message));
				}
	    	}
	    	}
	    }
	    // Sent even for a null intent or empty extras, so stopSelf still runs for every start.
	    handler.sendMessage(msg);
	    // The system may recreate the service after killing it and call this with a null intent,
	    // which becomes a message with no data.
	    return START_STICKY;
	  }
	 @Override
	 public IBinder onBind(Intent intent) {
	     // We don't provide binding, so return null
	     return null;
	 }
	 @Override
	 public void onDestroy() {
	     // Ends the background thread; messages still queued are dropped.
	     looper.quit();
	     super.onDestroy();
	 }
	 private void showToast(String message){
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
    
    // Handler that receives messages from the thread
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        /**
         * Overwritten by each message and touched only on the handler thread.
         */
        int startId;
        String pnr = null;
        @Override
        public void handleMessage(Message msg) {
        	startId = msg.arg1;
        	synchronized (this) {
        		NetworkChecker d = new NetworkChecker(context);
    			if(d.isNetworkAvailable()){
        		Bundle bundle = msg.getData();
        		if(bundle!=null){
        			if(bundle.getString("pnr_number")!=null){
        			pnr = bundle.getString("pnr_number");
        			// Reads the same key the row intents set through
        			// AppWidgetManager.EXTRA_APPWIDGET_ID; a missing key gives 0.
        			int appWidgetId = bundle.getInt("appWidgetId");
        			if(pnr!=null){
        				NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context)
   	            			.setContentTitle(getString(R.string.pnr_w_s_n_title)+" of "+pnr)
   	            			.setTicker(getString(R.string.pnr_w_s_n_ticker)+" "+pnr)
   	            			.setContentText(getString(R.string.pnr_w_s_n_text))
   	            			.setSmallIcon(MyGcmListenerService.getNotificationIcon())
   	            			.setOngoing(true);
   	            		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
   	            			notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
   	            			notifyBuilder.setPriority(Notification.PRIORITY_MAX);
   	            			notifyBuilder.setCategory(Notification.CATEGORY_SOCIAL);
   	            		}
   	            		Notification noti = notifyBuilder.build();
   	            		// Uses the start id as the notification id; start ids begin at 1, which
   	            		// meets startForeground's need for a non-zero id.
   	            		startForeground(startId, noti);
        				SearchResult searchResult = new SearchResult();
        				searchResult.Pnr = pnr;
        				
        				Pair result = RailApiHelper
   	    						.refreshPnrStatusAuto(context, searchResult,2, null, false );
   	    				// A refresh counts as successful only when it returns a SearchResult with
   	    				// a non-zero primaryKey; otherwise nothing is broadcast or notified, but
   	    				// foreground state is still dropped below.
   	    				if(result != null && result.second != null && ((SearchResult) result.second).primaryKey!=0L){
   	    					
   	    					Intent updActivity = new Intent();  
   	    					updActivity.setAction(RailwayWidgetProvider.ACTION_CUSTOM_UPDATE);
   	    					updActivity.putExtra("appWidgetId", appWidgetId);
   	    					// The provider reloads every widget instance on this action, whatever
   	    					// appWidgetId says.
   	    					updActivity.putExtra("searchResult", (Serializable) result.second);
   	    					sendBroadcast(updActivity); 
   	    					try{
   	    						// Failures while building the status notification are caught so
   	    						// stopForeground and stopSelf still run.
   	    						showPnrNotification((SearchResult) result.second);
   	    					}catch(Exception e){
   	    						e.printStackTrace();
   	    					}
   	    				}
   	    				// Passing false ends foreground state but keeps the progress notification
   	    				// posted.
   	    				stopForeground(false);
        			}
        			}else{
        				// Rows clicked on the seat-map or info icon reach this branch; the
        				// provider turns the broadcast into a main-activity launch, with
        				// TRAIN_CLASS only for the seat-map icon.
        				Intent updActivity = new Intent();  
    					updActivity.setAction(RailwayWidgetProvider.ACTION_TRAIN_SEAT_STATUS);
    					String trainClass = bundle.getString("TRAIN_CLASS");
    					if(trainClass!=null){
    						updActivity.putExtra("TRAIN_CLASS", trainClass);
    					}
    					sendBroadcast(updActivity);
        			}
        		}
    			}
        	}
        	// Stop the service using the startId, so that we don't stop
            // the service in the middle of handling another job
            stopSelf(startId);
        }
        
        /**
         * Builds and posts a status notification that opens the main activity with this
         * SearchResult.
         */
        private void showPnrNotification(SearchResult searchResult){
        	Intent notificationIntent = null;
        	PendingIntent pendingIntent = null;
			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
			notificationIntent = new Intent(context,Indian_Railways_IRCTC_Train_PNR_MainActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.putExtra("searchResult", searchResult);
			notificationIntent.putExtra(PnrTrackerService.historyExtraKey, PnrTrackerService.historyExtraKey);
			int pnrLastDigits = 1;
        	try{
        		// Takes the PNR from index 8 onwards; for a ten-digit "1234567890" that is 90,
        		// which serves as both request code and notification id, while a non-numeric tail
        		// keeps 1.
        		pnrLastDigits = Integer.parseInt(searchResult.Pnr.substring(8));
        	}catch(NumberFormatException e){
        		e.printStackTrace();
        	}
			// CANCEL_CURRENT replaces any earlier pending intent with the same request code, so a
			// tap carries the newest searchResult.
			pendingIntent = PendingIntent.getActivity(context, pnrLastDigits, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
			String chartPrepared = "";
			if(searchResult.ChartPrepair!=null)
				chartPrepared = searchResult.ChartPrepair;
			// API 16 and later get an expanded inbox list; older devices get only the title and
			// chart text.
			if(android.os.Build.VERSION.SDK_INT>15){
        		NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
    			style.setBigContentTitle(getString(R.string.notification_title));
    			// The array is built before any line is added, so a failing field access leaves
    			// the style empty, yet the notification is still posted.
    			try{
	    			String[] linesStr = {
	    											"PNR Number: "+searchResult.Pnr,
	    											" "+searchResult.Number,
	    											" "+searchResult.TrainName+" "+searchResult.FromStation,
	    											" to "+searchResult.ToStation+" on "+searchResult.BoardingDate,
	    											chartPrepared,
	    											" Seat: "+searchResult.status.replace("\n", ","),
	    											"\nDep Time: "+searchResult.getBoardingTime(),
	    											" Arr Time: "+searchResult.getArrivalTime()
	    										};
	    			for(String str:linesStr){
	    				style.addLine(str);
	    			}
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    			notifyBuilder.setSmallIcon(MyGcmListenerService.getNotificationIcon())
    			.setContentTitle(getString(R.string.notification_title))
    			.setStyle(style)
    			.setContentIntent(pendingIntent)
    			.setContentText(chartPrepared)
    			.setDefaults(Notification.DEFAULT_SOUND);
        	}else{
        		notifyBuilder.setSmallIcon(MyGcmListenerService.getNotificationIcon())
    			.setContentTitle(getString(R.string.notification_title))
    			.setDefaults(Notification.DEFAULT_SOUND)
    			.setContentIntent(pendingIntent)
    			.setContentText(chartPrepared);
        	}
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
    			notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
    			notifyBuilder.setPriority(Notification.PRIORITY_MAX);
    			notifyBuilder.setCategory(Notification.CATEGORY_SOCIAL);
    		}
			Notification notification = notifyBuilder.build();
    		// Adds auto-cancel so a tap dismisses the notification.
    		notification.flags = notification.flags+Notification.FLAG_AUTO_CANCEL;
    		try{
    			String tickerText = getString(R.string.notification_title);
    			notification.tickerText = tickerText;
    		}catch(Exception e){
    			e.printStackTrace();
    		}
			// Reusing the PNR-derived id replaces any earlier notification for the same PNR tail.
			notificationManager.notify(pnrLastDigits, notification);
        }
    }
}
