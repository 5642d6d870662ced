/*
 * Supplies the notification library's alarm screens with station data from the app's railway
 * database. It looks stations up by code, gives a cursor for search, and converts a cursor row;
 * each result is copied into a StationForAlarm with name, code, combined label and coordinates. It
 * also reloads the owner's main screen when ads are hidden and does nothing for screen-view
 * reports.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.database.Cursor;

import com.ixvara.json.RailApiHelper;
import com.ixvara.models.RailwayStations;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.dto.StationForAlarm;
import com.solvoza.notificationlist.interfaces.AlarmProtocol;

class StationAlarmProtocol extends AlarmProtocol {

    final MainListGridViewFragment owner;

    StationAlarmProtocol(MainListGridViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public StationForAlarm getStation(String stationCode) {
        // Starts as null, so a missing station and a lookup failure both return null.
        StationForAlarm stationForAlarm = null;

        try {
            RailwayStations dto = RailwayDatabase.findStationByNameAndCode(stationCode);

            if (dto != null) {
                stationForAlarm = new StationForAlarm();
                stationForAlarm.stationName = dto.StationName;
                stationForAlarm.stationCode = dto.StationCode;
                stationForAlarm.stationNameAndCode = dto.StationNameAndCode;
                stationForAlarm.latitude = dto.Latitude;
                stationForAlarm.longitude = dto.Longitude;
            }
        } catch (Exception e) {
            e.printStackTrace();
            stationForAlarm = null;
        }

        return stationForAlarm;
    }

    @Override
    public void hideAds() {
        try {
            // Only the main screen reload runs here, and any exception from it is printed.
            RailApiHelper.reloadMainScreen(owner.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendScreenView(Activity activity, String name) {
    }

    @Override
    public Cursor getStationCursor(CharSequence constraint) {
        return RailwayDatabase.getStationCursor(constraint);
    }

    @Override
    public StationForAlarm parseStation(Cursor cursor) {
        StationForAlarm stationForAlarm = null;
        // Unlike getStation, no exception is caught here, so a failure in stationFromCursor
        // reaches the caller; a null row result returns null.
        RailwayStations dto = RailwayDatabase.stationFromCursor(cursor);

        if (dto != null) {
            stationForAlarm = new StationForAlarm();
            stationForAlarm.stationName = dto.StationName;
            stationForAlarm.stationCode = dto.StationCode;
            stationForAlarm.stationNameAndCode = dto.StationNameAndCode;
            stationForAlarm.latitude = dto.Latitude;
            stationForAlarm.longitude = dto.Longitude;
        }

        return stationForAlarm;
    }


}
