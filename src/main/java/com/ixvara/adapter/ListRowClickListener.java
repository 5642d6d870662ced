/*
 * Forwards every click on its view to the onRowClick method of its list row holder.
 */
package com.ixvara.adapter;

import android.view.View;

final class ListRowClickListener implements View.OnClickListener {
  final MainListAdapter.ListViewHolder holder;

  ListRowClickListener(MainListAdapter.ListViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    holder.onRowClick(v);
  }
}
