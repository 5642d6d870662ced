/*
 * Forwards a tap on a search history row to the adapter's item click listener, along with the
 * holder's position, and does nothing when no listener is set.
 */
package com.ixvara.adapter;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final SearchTrainsHistoryAdapter.ViewHolder holder;
    final SearchTrainsHistoryAdapter adapter;

    HistoryItemClickListener(SearchTrainsHistoryAdapter.ViewHolder holder, SearchTrainsHistoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.itemClickListener != null) {
            holder.adapter.itemClickListener.onItemClick(v, holder.position);
        }
    }
}
