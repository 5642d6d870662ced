/*
 * Forwards a row click to the owning SavedScheduleAdapter's rowClickCallback with the holder's
 * stored position, and does nothing when no callback is set.
 */
package com.ixvara.adapter;

import android.view.View;

class SavedScheduleRowClickListener implements View.OnClickListener {
  final SavedScheduleAdapter.ScheduleViewHolder holder;
  final SavedScheduleAdapter adapter;

  SavedScheduleRowClickListener(SavedScheduleAdapter.ScheduleViewHolder holder,
      SavedScheduleAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    if (holder.owner.rowClickCallback != null) {
      holder.owner.rowClickCallback.onRowClick(view, holder.position);
    }
  }
}
