/*
 * Builds the widget's views and routes its broadcasts. onUpdate gives each widget instance a stack
 * view fed by WidgetService, an open-app button and a refresh button, and sets a click template so
 * row clicks start PnrWidgetRefreshService. onReceive handles three actions: two tell every
 * instance that the list data changed, which makes the factory reload, and the third forwards a
 * seat-status request to the main activity.
 */
package com.ixvara.railwayswidget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;

public class RailwayWidgetProvider extends AppWidgetProvider{
	/**
	 * Broadcast by PnrWidgetRefreshService after a successful PNR refresh.
	 */
	public static String ACTION_CUSTOM_UPDATE = "action.custom_update_widget";
	public static String ACTION_TRAIN_SEAT_STATUS = "action.custom.train_seat_status";
		
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class dispatches standard widget broadcasts, such as updates that lead to
		// onUpdate, before the custom actions are checked.
		super.onReceive(context, intent);
		String action = intent.getAction();
	    if(ACTION_CUSTOM_UPDATE.equals(action)) {
			AppWidgetManager gm = AppWidgetManager.getInstance(context);
	        ComponentName cn = new ComponentName(context, RailwayWidgetProvider.class);
	        // Reloads every instance of this provider, not only the one named in the intent.
	        int[] ids = gm.getAppWidgetIds(cn);
	        
	        if(ids != null) {
	        	gm.notifyAppWidgetViewDataChanged(ids, R.id.stack_view);
	        }  
	    }
	    // Sent by the header refresh button; it reloads stored results without any network fetch.
	    if("update_widget_local".equals(action)) {
			AppWidgetManager gm = AppWidgetManager.getInstance(context);
	        ComponentName cn = new ComponentName(context, RailwayWidgetProvider.class);
	        int[] ids = gm.getAppWidgetIds(cn);
	        if(ids != null) {
	        	gm.notifyAppWidgetViewDataChanged(ids, R.id.stack_view);
	        }
	    }
	    if(ACTION_TRAIN_SEAT_STATUS.equals(action)) {
	    	// Reuses the incoming intent so its TRAIN_CLASS extra reaches the activity; NEW_TASK
	    	// is needed to start an activity from a receiver context.
	    	intent.putExtra("COMING_FROM_PNR_WIDGET", "COMING_FROM_PNR_WIDGET");
	    	intent.setClass(context, Indian_Railways_IRCTC_Train_PNR_MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
	    }
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		for(int widgetId:appWidgetIds){
			RemoteViews remoteViews = createWidgetViews(context, widgetId);
			appWidgetManager.updateAppWidget(widgetId, remoteViews);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	private RemoteViews createWidgetViews(Context context, int widgetId){
		Intent serviceIntent = new Intent(context, WidgetService.class);
		serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Extras are ignored when intents are compared, so putting the intent's own URI in the
        // data keeps each widget id's service intent distinct and gives each its own factory.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.railway_widget_main_layout);
        rv.setRemoteAdapter(widgetId, R.id.stack_view, serviceIntent);   
        rv.setEmptyView(R.id.stack_view, R.id.empty_view);
        
        Intent refreshServiceIntent = new Intent(context,PnrWidgetRefreshService.class);
        refreshServiceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        
        Intent updateReceiverIntent = new Intent(context, RailwayWidgetProvider.class);
        updateReceiverIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        updateReceiverIntent.setAction("update_widget_local");
		
        Intent activityIntent = new Intent(context, Indian_Railways_IRCTC_Train_PNR_MainActivity.class);
        activityIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        
        // Request code 0 with UPDATE_CURRENT means all widgets share one pending intent whose
        // extras come from the last widget built.
        PendingIntent pendingindSingle = PendingIntent.getService(context, 0,
        							refreshServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingSingleUpdate = PendingIntent.getBroadcast(context, 0,
				updateReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        PendingIntent pendingActivityForHead = PendingIntent.getActivity(context, 0,
				activityIntent, 2);
        // Each row's fill-in intent merges its extras into this template, so the extras alone
        // decide which branch the refresh service takes.
        rv.setPendingIntentTemplate(R.id.stack_view, pendingindSingle);
        rv.setOnClickPendingIntent(R.id.openApp, pendingActivityForHead);
        rv.setOnClickPendingIntent(R.id.refresh_icon, pendingSingleUpdate);
        return rv;
	}
}
