/*
 * Reports a tap to the owning NtesSearchTrainAdapter's itemClickListener. It passes the holder's
 * tomorrowTextView instead of the clicked view, with the stored position, and does nothing without
 * a listener.
 */
package com.ixvara.adapter;

import android.view.View;

class NtesTomorrowClickListener implements View.OnClickListener {
  final NtesSearchTrainAdapter.ViewHolder holder;
  final NtesSearchTrainAdapter adapter;

  NtesTomorrowClickListener(NtesSearchTrainAdapter.ViewHolder holder,
      NtesSearchTrainAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public void onClick(View v) {
    if (holder.owner.itemClickListener != null) {
      holder.owner.itemClickListener.onItemClick(
          holder.tomorrowTextView, holder.position);
    }
  }
}
