/*
 * Ad-loaded callback for a coach-locator history row; it fetches the coach model at the holder's
 * position.
 */
package com.ixvara.adapter;

import com.ixvara.models.CoachLocatorModel;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class CoachHistoryAdLoadedListener implements FacebookAdLoaded {

    final CoachLocatorHistoryAdapter.CoachViewHolder holder;

    CoachHistoryAdLoadedListener(CoachLocatorHistoryAdapter.CoachViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        // Exceptions from the lookup, such as an out-of-range position, are printed and swallowed,
        // so they do not leave the callback.
        try {
            CoachLocatorModel coachLocatorResult = holder.adapter.coaches.get(holder.position);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
