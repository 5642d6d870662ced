/*
 * Ad-loaded callback for an expandable history row that reads the search result at the holder's
 * position.
 */
package com.ixvara.adapter;

import com.ixvara.gson_models.SearchResult;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class ExpandableHistoryAdLoadedListener implements FacebookAdLoaded {

    final ExpandableHistoryAdapter.ViewHolder holder;

    ExpandableHistoryAdLoadedListener(ExpandableHistoryAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        // Failures of that read, such as a position beyond the list, are printed instead of
        // propagating.
        try {
            SearchResult searchResult = holder.adapter.searchResults.get(holder.position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
