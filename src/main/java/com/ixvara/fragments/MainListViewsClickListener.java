/*
 * Forwards every click, together with the clicked view, to the owner fragment's onViewsClicked
 * method.
 */
package com.ixvara.fragments;

import android.view.View;

final class MainListViewsClickListener implements View.OnClickListener {

    final MainListGridViewFragment owner;

    MainListViewsClickListener(MainListGridViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner. onViewsClicked(v);
    }
}
