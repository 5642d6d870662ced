/*
 * Reports the class value of a tapped history row to the adapter's listener through onPnrSelected.
 */
package com.ixvara.adapter;

import android.view.View;

import com.ixvara.gson_models.SearchResult;

class ExpandableHistoryClassClickListener implements View.OnClickListener {

    final ExpandableHistoryAdapter adapter;

    ExpandableHistoryClassClickListener(ExpandableHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The index comes from the view tag, and the lookup runs before the listener check, so a
        // bad tag fails even with no listener.
        Integer position = (Integer) v.getTag();
        SearchResult searchResult = adapter.searchResults.get(position);
        if (adapter.listener != null)
            adapter.listener.onPnrSelected(searchResult.Classs);
    }

}
