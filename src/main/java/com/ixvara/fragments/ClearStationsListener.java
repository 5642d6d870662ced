/*
 * Dialog OK handler that empties the saved station list. It clears the adapter's items and the
 * RailwayStations table, refreshes the list and rebuilds the options menu, then dismisses the
 * dialog whatever happened.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.adapter.LiveStationAdapter;
import com.ixvara.models.RailwayStations;

class ClearStationsListener implements DialogInterface.OnClickListener {
    final LiveStationForm form;

    ClearStationsListener(LiveStationForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            LiveStationAdapter adapter = (LiveStationAdapter) form.recyclerView.getAdapter();
            // Clears only when the first item is a RailwayStations, so a list of LiveStationModel
            // results is left alone. On an empty list, get(0) throws and the exception is caught
            // below.
            if (adapter.items.get(0) instanceof RailwayStations) {
                adapter.items.clear();
                RailwayStations.clearTable();
                adapter.notifyDataSetChanged();
                form.activity.invalidateOptionsMenu();
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
