/*
 * Base class of hooks in which every method either does nothing or returns null, so a subclass
 * overrides only the calls it supports and callers get null or no effect from the rest.
 */
package com.solvoza.notificationlist.interfaces;

import android.app.Activity;
import android.database.Cursor;

import com.solvoza.notificationlist.dto.StationForAlarm;
import com.solvoza.notificationlist.models.CricketFeed;

import java.util.List;

public class AlarmProtocol {
    /**
     * Returns null here, so callers must handle a missing position list.
     */
    public List<Integer> getAdPositions(int length) {
        return null;
    }

    ;

    public void hideAds() {
    }
    ;

    public void sendScreenView(Activity activity, String screenName) {
    }
    ;

    public StationForAlarm getStation(String stationName) {
        return null;
    }

    public Cursor getStationCursor(CharSequence constraint) {
        return null;
    }

    public StationForAlarm parseStation(Cursor cursor) {
        return null;
    }

    public void invokeCricketUrl(CricketFeed cricketFeed) {
    }

    ;

    public String getToken() {
        return null;
    }

    ;

}
