/*
 * Click listener for a detailed live-status row that passes the holder's livestatus object and its
 * position to the adapter's itemClickListener.
 */
package com.ixvara.adapter;

import android.view.View;

class LiveStatusDetailedClickListener implements View.OnClickListener {
    final LiveStatusDetailedAdapter.MyViewHolder viewHolder;
    final LiveStatusDetailedAdapter adapter;

    LiveStatusDetailedClickListener(LiveStatusDetailedAdapter.MyViewHolder holder, LiveStatusDetailedAdapter adapter) {
        this.viewHolder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The listener is looked up at click time, and nothing happens when none is registered.
        if (this.viewHolder.adapter.itemClickListener != null) {
            this.viewHolder.adapter.itemClickListener.onItemClick(this.viewHolder.livestatus, this.viewHolder.position);
        }
    }
}
