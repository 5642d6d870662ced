/*
 * Sends clicks from a history row's action views to the adapter's listener. The view's integer tag
 * is the index into the search results, and the view id picks the callback.
 */
package com.ixvara.adapter;

import android.view.View;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.R;

class ExpandableHistoryActionClickListener implements View.OnClickListener {

    final ExpandableHistoryAdapter adapter;

    ExpandableHistoryActionClickListener(ExpandableHistoryAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {
        // The tag must hold the row position set at bind time; a missing tag fails when it is
        // unboxed for the lookup.
        Integer position = (Integer) view.getTag();
        SearchResult searchResult = adapter.searchResults.get(position);
        if (adapter.listener != null) {
            if (view.getId() == R.id.refreshButton) {

                adapter.openPnrHistory();
                adapter.listener.onTripDetails(searchResult);

            } else if (view.getId() == R.id.platformInfo) {
                adapter.listener.onTripDeleted(searchResult);

            } else if (view.getId() == R.id.infoIcon) {
                adapter.listener.onOpenPnrHistory();
            }
        }
    }
}
