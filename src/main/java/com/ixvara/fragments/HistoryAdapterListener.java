package com.ixvara.fragments;

import com.ixvara.adapter.SearchTrainsHistoryAdapter;

class HistoryAdapterListener implements SearchTrainsHistoryAdapter.HistoryChangeListener {

    final FindTainChildHistoryFragment fragment;

    HistoryAdapterListener(FindTainChildHistoryFragment paramFindTainChildHistoryFragment)
    {
        fragment = paramFindTainChildHistoryFragment;
    }

    @Override
    public void onHistoryChanged(boolean emptyHistory)
    {
        if (emptyHistory) {
            fragment.emptyView.setVisibility(0);
        }else {
            fragment.emptyView.setVisibility(8);
        }
        fragment.activity.invalidateOptionsMenu();
    }
}
