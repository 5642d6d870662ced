/*
 * Ad-loaded callback for a seat availability history row; it reads the SeatAvailabilityParameters
 * held as the first element of the pair at the holder's position and prints any exception from the
 * lookup.
 */
package com.ixvara.adapter;

import com.ixvara.models.SeatAvailabilityParameters;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class SeatNativeAdCallback implements FacebookAdLoaded {
    final SeatAvailabilityChildHistoryAdapter.ViewHolder holder;

    SeatNativeAdCallback(SeatAvailabilityChildHistoryAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        try {
            SeatAvailabilityParameters parameters = holder.adapter.history.get(holder.position).first;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
