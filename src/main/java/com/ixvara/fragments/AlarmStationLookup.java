/*
 * Adapts the app's railway station database to the AlarmProtocol contract used by the alarm
 * notification code. It turns database RailwayStations records into StationForAlarm objects
 * carrying name, code, combined name-and-code and coordinates. Lookups go either by a station code
 * or by the current row of a cursor that this class also hands out for type-ahead search.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.database.Cursor;

import com.ixvara.json.RailApiHelper;
import com.ixvara.models.RailwayStations;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.dto.StationForAlarm;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;

final class AlarmStationLookup extends AlarmProtocol{
	public AlarmStationLookup(){
		
	}
	/**
	 * Returns null both when no station matches the code and when the lookup throws, so callers
	 * cannot tell the two cases apart.
	 */
	@Override
	public StationForAlarm getStation(String stationCode){
		StationForAlarm stationForAlarm = null;
        try {
			RailwayStations rsts=RailwayDatabase.findStationByNameAndCode(stationCode);
			if(rsts!=null){
				 stationForAlarm = new StationForAlarm();
				 stationForAlarm.stationName = rsts.StationName;
				 stationForAlarm.stationCode = rsts.StationCode;
				 stationForAlarm.stationNameAndCode = rsts.StationNameAndCode;
				 stationForAlarm.latitude = rsts.Latitude;
				 stationForAlarm.longitude = rsts.Longitude;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stationForAlarm;
	}
	
	@Override
	public void sendScreenView(Activity activity ,String name) {
		
	}
	@Override
	public Cursor getStationCursor(CharSequence enteredString) {
		return RailwayDatabase.getStationCursor(enteredString);
	}
	/**
	 * Reads the cursor's current row; unlike getStation, exceptions from stationFromCursor are not
	 * caught here and reach the caller.
	 */
	@Override
	public StationForAlarm parseStation(Cursor cursor) {
		StationForAlarm stationForAlarm = null;
		RailwayStations rsts=RailwayDatabase.stationFromCursor(cursor);
		if(rsts!=null){
			 stationForAlarm = new StationForAlarm();
			 stationForAlarm.stationName = rsts.StationName;
			 stationForAlarm.stationCode = rsts.StationCode;
			 stationForAlarm.stationNameAndCode = rsts.StationNameAndCode;
			 stationForAlarm.latitude = rsts.Latitude;
			 stationForAlarm.longitude = rsts.Longitude;
		}
		return stationForAlarm;
	}
	/**
	 * Reloads the main screen through the activity held in MetroCabFragement's static field; a
	 * failure is only logged.
	 */
	@Override
	public void hideAds() {
		try{
			RailApiHelper.reloadMainScreen(MetroCabFragement.activity);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
