/*
 * Same forwarding as MealChargesClickListener: each click goes with its view to
 * MealCharges.onViewsClicked.
 */
package com.ixvara.fragments;

import android.view.View;

final class MealChargesClickListenerTwo implements View.OnClickListener {

    final MealCharges owner;

    MealChargesClickListenerTwo(MealCharges fragment) {
        owner = fragment;

    }


    @Override
    public void onClick(View v) {
        owner.onViewsClicked(v);
    }
}
