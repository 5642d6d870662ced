/*
 * Forwards a tap on a seat availability history row to the adapter's listener as onItemAction,
 * with the view and the holder's position; without a listener the tap is ignored.
 */
package com.ixvara.adapter;

import android.view.View;

class ItemViewClickListener implements View.OnClickListener {
    final SeatAvailabilityChildHistoryAdapter.ViewHolder holder;
    final SeatAvailabilityChildHistoryAdapter adapter;

    ItemViewClickListener(SeatAvailabilityChildHistoryAdapter.ViewHolder holder, SeatAvailabilityChildHistoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onItemAction(v, holder.position);
        }
    }
}
