/*
 * Filters the live station form's list as the user types. An empty query restores the full list.
 * Otherwise each item in form.stations is matched against the trimmed, lower-cased text, and the
 * matches are shown, or an error message if none match. Returning false on submit leaves that
 * event to the SearchView's default handling.
 */
package com.ixvara.fragments;

import android.support.v7.widget.SearchView;

import com.ixvara.gson_models.LiveStationModel;
import com.ixvara.indianrailways.R;
import com.ixvara.models.RailwayStations;

import java.util.ArrayList;
import java.util.List;

class LiveStationSearchListener implements SearchView.OnQueryTextListener {
    final LiveStationForm form;

    LiveStationSearchListener(LiveStationForm form) {
        this.form = form;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        boolean returnState;
        // Until stations is loaded, the change is reported as unhandled.
        if (form.stations != null) {
            if (newText.length() == 0) {
                form.showStationList();
                returnState = true;
            } else {
                String searchText = newText.trim().toLowerCase();
                List<Object> mStations = new ArrayList<Object>();

                for (Object ob : form.stations) {
                    if (ob instanceof LiveStationModel) {
                        LiveStationModel station = (LiveStationModel) ob;
                        // Trains match on a case-insensitive name substring or on a number prefix,
                        // so "12" finds 12951 but "951" does not. Any other item is treated as
                        // RailwayStations and matches on a substring of StationNameAndCode.
                        if (station.trainName.toLowerCase().contains(searchText)
                                || (station.trainNumber.startsWith(searchText))) {
                            mStations.add(station);
                        }
                    } else {
                        RailwayStations station = (RailwayStations) ob;
                        if (station.StationNameAndCode.toLowerCase().contains(searchText)) {
                            mStations.add(station);
                        }
                    }
                }

                if (mStations.size() != 0) {
                    form.showRecyclerView();
                    form.displayStations(mStations, false);
                } else {
                    form.showError(form.getString(R.string.no_train_found));
                }
                returnState = true;
            }
        } else {
            returnState = false;
        }
        return returnState;
    }
}
