/*
 * Ad-loaded callback tied to one row of the diverted trains list; when an ad loads it looks up
 * that row's model by the holder's position, printing any lookup failure instead of throwing it.
 */
package com.ixvara.adapter;

import com.ixvara.gson_models.TrainsRescheduledModel;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class DivertedNativeAdCallback implements FacebookAdLoaded {
    final TrainsDivertedAdapter.ViewHolder holder;

    DivertedNativeAdCallback(TrainsDivertedAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        try {
            TrainsRescheduledModel model = holder.adapter.trainList.get(holder.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
