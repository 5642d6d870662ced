/*
 * Hides the Retry view first, then searches again only if the locator's input passes validation;
 * if validation fails, the button stays hidden and no search runs.
 */
package com.ixvara.fragments;

import android.view.View;

class PlatformRetryClickListener implements View.OnClickListener {
    final PlatformLocator locator;

    PlatformRetryClickListener(PlatformLocator seatCodeSuggestion) {
        this.locator = seatCodeSuggestion;
    }

    @Override
    public void onClick(View view) {
        this.locator.Retry.setVisibility(View.GONE);
        if (this.locator.validateInput()) {
            this.locator.searchPlatform();
        }
    }
}
