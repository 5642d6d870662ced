/*
 * Called by the history adapter when its contents change. It shows the empty view when the history
 * is empty and hides it otherwise, then invalidates the options menu so the menu is rebuilt for
 * the new state.
 */
package com.ixvara.fragments;

import android.view.View;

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
            fragment.emptyView.setVisibility(View.VISIBLE);
        }else {
            fragment.emptyView.setVisibility(View.GONE);
        }
        fragment.activity.invalidateOptionsMenu();
    }
}
