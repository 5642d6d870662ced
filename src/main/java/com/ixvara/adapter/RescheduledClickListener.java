/*
 * Forwards a tap on a rescheduled trains row to the adapter's item click listener along with the
 * holder's position; when no listener is set, the tap is dropped.
 */
package com.ixvara.adapter;

import android.view.View;

class RescheduledClickListener implements View.OnClickListener {
    final TrainsRescheduledAdapter.ViewHolder holder;
    final TrainsRescheduledAdapter adapter;

    RescheduledClickListener(TrainsRescheduledAdapter.ViewHolder holder, TrainsRescheduledAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onItemClick(v, holder.position);
        }
    }
}
