package com.ixvara.fragments;

import android.view.View;

/**
 * Passes the click, unchanged, to the locator's onClick.
 */
final class VoiceButtonClickListener implements View.OnClickListener {

    final CoachLocator locator;

    VoiceButtonClickListener(CoachLocator locator) {
        this.locator = locator;
    }

    @Override
    public void onClick(View v) {
        locator.onClick(v);
    }
}
