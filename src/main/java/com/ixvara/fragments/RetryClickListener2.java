package com.ixvara.fragments;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

    final CoachLocator locator;

    RetryClickListener2(CoachLocator locator) {
        this.locator = locator;
    }

    @Override
    public void onClick(View view) {
        // Hidden first so the button cannot be tapped again while searching.
        locator.Retry.setVisibility(View.GONE);
        locator.search();
    }
}
