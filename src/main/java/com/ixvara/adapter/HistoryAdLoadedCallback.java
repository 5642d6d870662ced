/*
 * Ad-loaded callback for one search history row; on load it reads the FindTrainParameters at the
 * holder's position, and an out-of-range or null lookup is printed instead of thrown.
 */
package com.ixvara.adapter;

import com.ixvara.models.FindTrainParameters;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class HistoryAdLoadedCallback implements FacebookAdLoaded {
    final SearchTrainsHistoryAdapter.ViewHolder holder;

    HistoryAdLoadedCallback(SearchTrainsHistoryAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        try {
            FindTrainParameters model = holder.adapter.history.get(holder.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
