/*
 * Forwards a row click to the owning SearchRouteScheduleAdapter's rowClickCallback with the
 * holder's stored position, and does nothing when no callback is set.
 */
package com.ixvara.adapter;

import android.view.View;

class RouteScheduleRowClickListener implements View.OnClickListener {
  final SearchRouteScheduleAdapter.TrainViewHolder holder;
  final SearchRouteScheduleAdapter adapter;

  RouteScheduleRowClickListener(
      SearchRouteScheduleAdapter.TrainViewHolder holder,
      SearchRouteScheduleAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public void onClick(View view) {
    if (holder.owner.rowClickCallback != null) {
      holder.owner.rowClickCallback.onRowClick(view, holder.position);
    }
  }
}
