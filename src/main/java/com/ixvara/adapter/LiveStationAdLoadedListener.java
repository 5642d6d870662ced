/*
 * Ad-load callback tied to a StationHolder of LiveStationAdapter that reads that row's item as
 * RailwayStations.
 */
package com.ixvara.adapter;

import com.ixvara.models.RailwayStations;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class LiveStationAdLoadedListener implements FacebookAdLoaded {
    final LiveStationAdapter.StationHolder viewHolder;

    LiveStationAdLoadedListener(LiveStationAdapter.StationHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        // The index lookup and the cast both sit inside the try, so an item of another type or an
        // out-of-range position only prints a stack trace.
        try {
            RailwayStations stations = (RailwayStations) this.viewHolder.adapter.items.get(this.viewHolder.position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }
}
