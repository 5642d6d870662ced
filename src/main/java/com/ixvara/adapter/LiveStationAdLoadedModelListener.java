/*
 * Ad-load callback tied to a ViewHolder of LiveStationAdapter that reads that row's item as a
 * LiveStationModel.
 */
package com.ixvara.adapter;

import com.ixvara.gson_models.LiveStationModel;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class LiveStationAdLoadedModelListener implements FacebookAdLoaded {
    final LiveStationAdapter.ViewHolder viewHolder;

    LiveStationAdLoadedModelListener(LiveStationAdapter.ViewHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        // The lookup and the cast both sit inside the try, so a mismatched item type or an
        // out-of-range position only prints a stack trace.
        try {
            LiveStationModel model = (LiveStationModel) this.viewHolder.adapter.items.get(this.viewHolder.position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }
}
