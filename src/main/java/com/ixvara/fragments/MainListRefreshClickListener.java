/*
 * A click calls the owner fragment's toggleListGridView, and the clicked view itself is never
 * examined.
 */
package com.ixvara.fragments;

import android.view.View;

class MainListRefreshClickListener implements View.OnClickListener {

    final MainListGridViewFragment owner;

    MainListRefreshClickListener(MainListGridViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.toggleListGridView();
    }
}
