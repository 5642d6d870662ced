/*
 * Reports a delete tap to the owning NtesSearchTrainAdapter's itemClickListener. It passes the
 * holder's deleteEntry view instead of the clicked view, with the stored position, and does
 * nothing without a listener.
 */
package com.ixvara.adapter;

import android.view.View;

class NtesDeleteClickListener implements View.OnClickListener {
  final NtesSearchTrainAdapter.ViewHolder holder;
  final NtesSearchTrainAdapter adapter;

  NtesDeleteClickListener(NtesSearchTrainAdapter.ViewHolder holder,
      NtesSearchTrainAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public void onClick(View v) {
    if (holder.owner.itemClickListener != null) {
      holder.owner.itemClickListener.onItemClick(
          holder.deleteEntry, holder.position);
    }
  }
}
