/*
 * Does the same as MainListViewsClickListener: each click hands its view to the owner's
 * onViewsClicked.
 */
package com.ixvara.fragments;

import android.view.View;

final class MainListViewsClickListenerTwo implements View.OnClickListener {

    final MainListGridViewFragment owner;

    MainListViewsClickListenerTwo(MainListGridViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.onViewsClicked(v);
    }
}
