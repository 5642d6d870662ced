/*
 * Reacts to page changes in the Search ViewPager. Every selection hides the keyboard for the PNR
 * input and rebuilds the options menu. Selecting page 1 opens the history screen and may first
 * scroll the history to item 0.
 */
package com.ixvara.fragments;

import android.support.v4.view.ViewPager;

import com.ixvara.json.RailApiHelper;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    final Search search;

    SearchPageChangeListener(Search search) {
        this.search = search;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        RailApiHelper.hideKeyboard(search.context, search.pnrInput);
        if (search.historyAdapter != null && search.historyAdapter.searchResults.size() != 0 && !search.matchFound
                && position == 1) {

            try {
                // matchFound is set before scrolling, so only the first visit to page 1 with a
                // non-empty history can scroll, even if the scroll throws.
                search.matchFound = true;
                if (search.currentResult == null) {
                    search.scrollToHistoryItem(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (position == 1) {
            search.openHistoryScreen();
        }
        search.activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
