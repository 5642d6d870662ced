/*
 * Reads the row index stored in the delete icon's tag and reports it to the owning adapter's
 * DeleteCallback, doing nothing when no callback is set.
 */
package com.ixvara.adapter;

import android.view.View;

class ScheduleDeleteClickListener implements View.OnClickListener {
  final SavedScheduleAdapter.ScheduleViewHolder holder;

  ScheduleDeleteClickListener(SavedScheduleAdapter.ScheduleViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View view) {
    Integer index = (Integer) view.getTag();
    if (holder.owner.deleteCallback != null) {
      holder.owner.deleteCallback.onDeleteClick(index.intValue());
    }
  }
}
