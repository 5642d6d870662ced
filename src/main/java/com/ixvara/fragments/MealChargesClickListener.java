/*
 * Forwards each click, with its view, to the owning MealCharges fragment's onViewsClicked.
 */
package com.ixvara.fragments;

import android.view.View;

final class MealChargesClickListener implements View.OnClickListener {

    final MealCharges owner;

    MealChargesClickListener(MealCharges fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.onViewsClicked(v);
    }
}
