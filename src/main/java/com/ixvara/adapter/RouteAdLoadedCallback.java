/*
 * Ad-loaded callback for a route schedule row; it reads the ShareItem at the holder's position
 * from the owning adapter's routes and prints any lookup exception instead of propagating it.
 */
package com.ixvara.adapter;

import com.ixvara.model.ShareItem;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class RouteAdLoadedCallback implements FacebookAdLoaded {
    final SearchRouteScheduleAdapter.TrainViewHolder holder;

    RouteAdLoadedCallback(SearchRouteScheduleAdapter.TrainViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        try {
            ShareItem model = holder.owner.routes.get(holder.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
