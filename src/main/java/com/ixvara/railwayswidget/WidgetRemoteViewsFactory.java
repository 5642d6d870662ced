/*
 * Supplies the rows of the widget's stack view from results loaded through DatabaseHelper for
 * listType "5", reloaded at creation and on every data-changed notice. Each row shows PNR, train,
 * date, route, class and seat status, and attaches fill-in intents that the provider's template
 * delivers to PnrWidgetRefreshService.
 */
package com.ixvara.railwayswidget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.DatabaseHelper;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WidgetRemoteViewsFactory implements
		RemoteViewsService.RemoteViewsFactory {
	/**
	 * Falls back to INVALID_APPWIDGET_ID when the service intent has no widget id.
	 */
	private int appWidgetId;
	Context context;
	String listType = "5";
	/**
	 * Starts empty so getCount returns 0, and the empty view shows, if loading fails.
	 */
	ArrayList<SearchResult> results = new ArrayList<SearchResult>();
	public WidgetRemoteViewsFactory(Context context, Intent intent) {
		this.context = context;
		appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
	}

	@Override
	public void onCreate() {
		System.out.println("testing");
		try {
			// On failure the list loaded earlier stays in place.
			results = DatabaseHelper.getSearchResultArrayList(false, context, listType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDataSetChanged() {
		try {
			// Runs after the provider calls notifyAppWidgetViewDataChanged; it may block here,
			// since the list is read only after it returns.
			results = DatabaseHelper.getSearchResultArrayList(false, context, listType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		System.out.println("testing");

	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews adapterViews= new RemoteViews(
                context.getPackageName(),
                R.layout.railway_widget_adapter_view);
		SearchResult result = results.get(position);
		if(result!=null){
			adapterViews.setTextViewText(R.id.pnrNumber,"PNR # "+result.Pnr);
			adapterViews.setTextViewText(R.id.trainNameWithNumber,result.Number+RailApiHelper.doubleSpace+result.TrainName);
			adapterViews.setTextViewText(R.id.trainDate,RailApiHelper.formatBoardingDate(result));
			String date = "";
			// A missing or "N/A" time is left out; with boarding time "10:15" the text begins
			// "10:15 " followed by the boarding name and station code in brackets.
			if(result.getBoardingTime()!=null&&!result.getBoardingTime().equals("N/A")){
				date = result.getBoardingTime()+" "+result.BoardingName +" ("+result.FromStation+") ";
			}else{
				date = result.BoardingName+" ("+result.FromStation+") ";
			}
			date = date + "to ";
			if(result.getArrivalTime()!=null&&!result.getArrivalTime().equals("N/A")){
				date = date+result.getArrivalTime()+" "+result.DestinationName +" ("+result.ToStation+")";
			}else{
				date = date+result.DestinationName+" ("+result.ToStation+")";
			}
			
			adapterViews.setTextViewText(R.id.fromToDestination,date);
			adapterViews.setTextViewText(R.id.trainClass,result.Classs);
			// Joins multi-line status with commas, so "A\nB" shows as "A,B".
			adapterViews.setTextViewText(R.id.seatDetails,result.status.replace("\n", ","));
			
			Bundle bundle = new Bundle();
            Intent pnrNumberIntent = new Intent();
            // The pnr_number key is what sends a refresh-icon click down the service's refresh
            // branch.
            bundle.putString("pnr_number", result.Pnr);
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            pnrNumberIntent.putExtras(bundle);
            
            Bundle bundle1 = new Bundle();
            Intent seatMapIntent = new Intent();
            // No pnr_number here, so this click takes the service's seat-status branch and carries
            // the class along.
            bundle1.putString("TRAIN_CLASS", result.Classs);
            bundle1.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            seatMapIntent.putExtras(bundle1);
            
            Bundle bundle2 = new Bundle();
            // Holds only the widget id, so the info icon also lands in the seat-status branch,
            // without TRAIN_CLASS.
            Intent infoIntent = new Intent();
            bundle2.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            infoIntent.putExtras(bundle2);
			
			adapterViews.setOnClickFillInIntent(R.id.seatMapIcon, seatMapIntent);
			adapterViews.setOnClickFillInIntent(R.id.infoIcon, infoIntent);
			adapterViews.setOnClickFillInIntent(R.id.refresh_icon, pnrNumberIntent);
		}
		return adapterViews;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Null lets the widget host show its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, which is consistent with hasStableIds returning false.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

}
