package com.ixvara.fragments;

import android.view.View;

/**
 * Passes the click, unchanged, to the locator's onClick.
 */
final class SearchButtonClickListener implements View.OnClickListener {

    final CoachLocator locator;

    SearchButtonClickListener(CoachLocator locator) {
        this.locator = locator;
    }

    @Override
    public void onClick(View v) {
        locator.onClick(v);
    }
}
