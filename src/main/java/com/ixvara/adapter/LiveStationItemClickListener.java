/*
 * Click listener on a live station row that reports an item click, with the holder's position, to
 * the adapter's listener.
 */
package com.ixvara.adapter;

import android.view.View;

class LiveStationItemClickListener implements View.OnClickListener {
    final LiveStationAdapter.ViewHolder viewHolder;
    final LiveStationAdapter adapter;

    LiveStationItemClickListener(LiveStationAdapter.ViewHolder holder, LiveStationAdapter adapter) {
        this.viewHolder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The listener is fetched through the holder's adapter at click time, so a listener set
        // later still receives clicks.
        if (this.viewHolder.adapter.listener != null) {
            this.viewHolder.adapter.listener.onItemClick(view, this.viewHolder.position);
        }
    }
}
