/*
 * Runs when an ad finishes loading for an NtesSearchTrainAdapter row. It looks up that row's train
 * by the holder's stored position and prints any exception the lookup throws.
 */
package com.ixvara.adapter;

import com.ixvara.models.NtesSearchTrains;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class NtesAdLoadedListener implements FacebookAdLoaded {
  final NtesSearchTrainAdapter.ViewHolder holder;

  NtesAdLoadedListener(NtesSearchTrainAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  @Override public void facebookAdLoaded() {
    try {
      NtesSearchTrains ads =
          holder.owner.trains.get(holder.position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
