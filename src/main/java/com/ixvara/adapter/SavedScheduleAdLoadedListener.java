/*
 * Runs when an ad finishes loading for a SavedScheduleAdapter row. It looks up that row's route by
 * the holder's stored position and prints any exception the lookup throws.
 */
package com.ixvara.adapter;

import com.ixvara.model.TrainRoute;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class SavedScheduleAdLoadedListener implements FacebookAdLoaded {
  final SavedScheduleAdapter.ScheduleViewHolder holder;

  SavedScheduleAdLoadedListener(SavedScheduleAdapter.ScheduleViewHolder holder) {
    this.holder = holder;
  }

  @Override public void facebookAdLoaded() {
    try {
      TrainRoute ads =
          holder.owner.schedules.get(holder.position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
