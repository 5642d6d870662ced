/*
 * Forwards a row click to the owning MetroCabAdapter's clickListener with the position stored in
 * the holder, and does nothing when no listener is set.
 */
package com.ixvara.adapter;

import android.view.View;

class MetroCabClickListener implements View.OnClickListener {
  final MetroCabAdapter.ViewHolder holder;
  final MetroCabAdapter adapter;

  MetroCabClickListener(MetroCabAdapter.ViewHolder holder,
      MetroCabAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override public void onClick(View view) {
    if (holder.owner.clickListener != null) {
      holder.owner.clickListener.onItemClick(view, holder.position);
    }
  }
}
