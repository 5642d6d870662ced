/*
 * Forwards every click to PlatformLocator.onViewsClicked, which decides what to do from the
 * clicked view.
 */
package com.ixvara.fragments;

import android.view.View;

final class PlatformLocatorClickListener implements View.OnClickListener {
    final PlatformLocator locator;

    PlatformLocatorClickListener(PlatformLocator seatCodeSuggestion) {
        this.locator = seatCodeSuggestion;
    }

    @Override
    public void onClick(View view) {
        this.locator.onViewsClicked(view);
    }
}
