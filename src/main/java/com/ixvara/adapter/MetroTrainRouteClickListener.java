/*
 * Forwards a row click to the owning MetroTrainRouteAdapter's clickListener with the holder's
 * stored position. The listener is called without a null check, so it must be set first.
 */
package com.ixvara.adapter;

import android.view.View;

class MetroTrainRouteClickListener implements View.OnClickListener {
  final MetroTrainRouteAdapter.ViewHolder holder;
  final MetroTrainRouteAdapter adapter;

  MetroTrainRouteClickListener(MetroTrainRouteAdapter.ViewHolder holder,
      MetroTrainRouteAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public void onClick(View view) {
    holder.owner.clickListener.onItemClick(view, holder.position);
  }
}
