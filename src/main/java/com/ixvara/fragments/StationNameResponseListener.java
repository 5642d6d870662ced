/*
 * Receives station-name suggestions for one of two text fields in FindMetroTrainChildFragment.
 * onResult keeps the response on the fragment, appends each station name to the supplied list, and
 * wraps that list in a new adapter. The adapter goes to edFROM_NAME when target is "edFROM_NAME"
 * and to edTO_NAME otherwise. Item clicks then go to FromStationItemClickListener or
 * ToStationItemClickListener, which read stationName.Data by position.
 */
package com.ixvara.fragments;

import android.widget.ArrayAdapter;

import com.ixvara.gson_models.ApiStationName;
import com.ixvara.indianrailways.R;
import com.ixvara.net.RequestTask;

import java.util.List;

class StationNameResponseListener implements RequestTask.ResponseCallback<ApiStationName> {

    final FindMetroTrainChildFragment fragment;
    /**
     * Receives the names in stationName.Data order and backs the adapter, so adapter positions
     * line up with Data positions for the click listeners.
     */
    final List                        stations;
    final String                      target;

    StationNameResponseListener(FindMetroTrainChildFragment paramFindMetroTrainChildFragment, List paramList, String paramString)
    {
        fragment = paramFindMetroTrainChildFragment;
        stations = paramList;
        target = paramString;
    }

    @Override
    public void onResult(ApiStationName stationName)
    {
        fragment.stationName = stationName;
        for (int i = 0; i < stationName.Data.size(); ++i) {
            stations.add((stationName.Data.get(i)).station);
        }
        fragment.adapter = new ArrayAdapter(fragment.context, R.layout.custom_spinner_layout, stations);
        fragment.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // target names the field that requested the suggestions
        if (target.equals("edFROM_NAME")) {
            fragment.edFROM_NAME.setAdapter(fragment.adapter);
            // If the field text already equals the first suggestion, ignoring case, the dropdown
            // is closed; otherwise it is opened. The count check keeps getItem(0) from running on
            // an empty adapter.
            if (fragment.adapter.getCount() > 0 && fragment.edFROM_NAME.getText().toString().equalsIgnoreCase(fragment.adapter.getItem(0))) {
                fragment.edFROM_NAME.dismissDropDown();
            } else {
                fragment.edFROM_NAME.showDropDown();
            }
            fragment.edFROM_NAME.setOnItemClickListener(new FromStationItemClickListener(this));
        } else {
            fragment.edTO_NAME.setAdapter(fragment.adapter);
            if (fragment.adapter.getCount() > 0 && fragment.edTO_NAME.getText().toString().equalsIgnoreCase(fragment.adapter.getItem(0))) {
                fragment.edTO_NAME.dismissDropDown();
            } else {
                fragment.edTO_NAME.showDropDown();
            }
            fragment.edTO_NAME.setOnItemClickListener(new ToStationItemClickListener(this));
        }
    }
}
