/*
 * Forwards a row click to the owning PlatformTrainAdapter's itemClickListener with the position
 * stored in the holder, and does nothing when no listener is set.
 */
package com.ixvara.adapter;

import android.view.View;

class PlatformTrainClickListener implements View.OnClickListener {
  final PlatformTrainAdapter.ViewHolder holder;
  final PlatformTrainAdapter adapter;

  PlatformTrainClickListener(PlatformTrainAdapter.ViewHolder holder,
      PlatformTrainAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public void onClick(View view) {
    if (holder.owner.itemClickListener != null) {
      holder.owner.itemClickListener.onItemClick(view, holder.position);
    }
  }
}
