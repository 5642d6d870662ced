/*
 * Ad-load callback tied to one row holder of FindTrainResultAdapter that looks up that row's train
 * by the holder's position.
 */
package com.ixvara.adapter;

import com.ixvara.models.FindTrainResultTrainListObject;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class FindTrainResultAdLoadedListener implements FacebookAdLoaded {
    final FindTrainResultAdapter.ViewHolder viewHolder;

    FindTrainResultAdLoadedListener(FindTrainResultAdapter.ViewHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        // Any exception from the lookup, such as a position past the end of the list, is printed
        // and swallowed, so the callback never throws.
        try {
            FindTrainResultTrainListObject train = this.viewHolder.adapter.trains.get(this.viewHolder.position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }
}
