/*
 * Forwards every click on its view to the onRowClick method of its grid row holder.
 */
package com.ixvara.adapter;

import android.view.View;

final class GridRowClickListener implements View.OnClickListener {
  final MainListAdapter.GridViewHolder holder;

  GridRowClickListener(MainListAdapter.GridViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    holder.onRowClick(v);
  }
}
