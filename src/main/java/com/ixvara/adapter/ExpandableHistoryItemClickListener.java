package com.ixvara.adapter;

import android.view.View;

import com.ixvara.gson_models.SearchResult;

/**
 * Sends a history row click to the adapter listener's onTripAction, with the search result, the
 * clicked view and the holder's position.
 */
class ExpandableHistoryItemClickListener implements View.OnClickListener {

    final ExpandableHistoryAdapter.ViewHolder holder;

    ExpandableHistoryItemClickListener(ExpandableHistoryAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The lookup runs before the null check, so a bad position fails even without a listener.
        SearchResult searchResult = holder.adapter.searchResults.get(holder.position);
        if (holder.adapter.listener != null)
            holder.adapter.listener.onTripAction(searchResult,view,holder.position);
    }
}
