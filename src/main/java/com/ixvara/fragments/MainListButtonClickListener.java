/*
 * Forwards any click to the owner fragment's openPlayStore; the clicked view is not used.
 */
package com.ixvara.fragments;

import android.view.View;

class MainListButtonClickListener implements View.OnClickListener {

    final MainListGridViewFragment owner;

    MainListButtonClickListener(MainListGridViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner. openPlayStore();
    }
}
