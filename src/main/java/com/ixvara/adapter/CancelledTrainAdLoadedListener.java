/*
 * Ad-loaded callback for a cancelled-train row that looks up the row's train model by the holder's
 * position.
 */
package com.ixvara.adapter;

import com.ixvara.gson_models.CancelledTrainModel;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class CancelledTrainAdLoadedListener implements FacebookAdLoaded {

    final CancelledTrainAdapter.ViewHolder holder;

    CancelledTrainAdLoadedListener(CancelledTrainAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        // Any exception from the lookup, such as a position past the end of the list, is printed
        // and not rethrown.
        try {
            CancelledTrainModel searchResult = holder.adapter.trains.get(holder.position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
