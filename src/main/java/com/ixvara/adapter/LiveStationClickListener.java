/*
 * Click listener on a station row that reports a delete request for the holder's position to the
 * adapter's listener, and is skipped when no listener is set.
 */
package com.ixvara.adapter;

import android.view.View;

class LiveStationClickListener implements View.OnClickListener {
    final LiveStationAdapter.StationHolder viewHolder;

    LiveStationClickListener(LiveStationAdapter.StationHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.viewHolder.adapter.listener != null) {
            this.viewHolder.adapter.listener.onItemDelete(view, this.viewHolder.position);
        }
    }
}
