/*
 * Hides the TrainsRescheduled retry view and calls loadTrains again when clicked, so the user can
 * retry a failed load.
 */
package com.ixvara.fragments;

import android.view.View;

class RetryClickListener6 implements View.OnClickListener {

    final TrainsRescheduled fragment;

    RetryClickListener6(TrainsRescheduled trainsRescheduled) {
        fragment = trainsRescheduled;
    }

    @Override
    public void onClick(View view) {
        fragment.Retry.setVisibility(View.GONE);
        fragment.loadTrains();
    }
}
