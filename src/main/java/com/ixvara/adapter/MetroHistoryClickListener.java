/*
 * Forwards a row click to the owning MetroHistoryAdapter's clickListener with the holder's stored
 * position. The listener is called without a null check, so it must be set first.
 */
package com.ixvara.adapter;

import android.view.View;

class MetroHistoryClickListener implements View.OnClickListener {
  final MetroHistoryAdapter.ViewHolder holder;
  final MetroHistoryAdapter adapter;

  MetroHistoryClickListener(MetroHistoryAdapter.ViewHolder holder,
      MetroHistoryAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public void onClick(View view) {
    holder.owner.clickListener.onItemClick(view, holder.position);
  }
}
