/*
 * Ad-loaded callback for a rescheduled trains row; it keeps a reference to the row's holder and
 * takes no action when an ad loads.
 */
package com.ixvara.adapter;

import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class RescheduledNativeAdCallback implements FacebookAdLoaded {
    final TrainsRescheduledAdapter.ViewHolder holder;

    RescheduledNativeAdCallback(TrainsRescheduledAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void facebookAdLoaded() {
    }
}
