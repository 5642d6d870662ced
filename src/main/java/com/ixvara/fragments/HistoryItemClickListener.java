/*
 * Opens a saved search when a history row is tapped. The row position indexes the adapter's
 * history list, and the matching FindTrainParameters entry goes to fragment.showResult; taps are
 * ignored while the adapter or its list is missing or empty.
 */
package com.ixvara.fragments;

import android.view.View;

import com.ixvara.adapter.SearchTrainsHistoryAdapter;
import com.ixvara.models.FindTrainParameters;

class HistoryItemClickListener implements SearchTrainsHistoryAdapter.HistoryItemClickListener {

    final FindTainChildHistoryFragment fragment;

    HistoryItemClickListener(FindTainChildHistoryFragment paramFindTainChildHistoryFragment)
    {
        fragment = paramFindTainChildHistoryFragment;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        if ((fragment.adapter != null) && (fragment.adapter.history != null) && (fragment.adapter.history.size() > 0)) {
            FindTrainParameters searchParams = fragment.adapter.history.get(position);
            fragment.showResult(searchParams);
        }
    }
}
