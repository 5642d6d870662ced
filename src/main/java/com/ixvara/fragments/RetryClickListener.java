/*
 * On click, hides the CancelledTrains retry button and then starts loading the trains again.
 */
package com.ixvara.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CancelledTrains trains;
    RetryClickListener(CancelledTrains trains) {
        this.trains = trains;
    }

    @Override
    public void onClick(View v) {
        trains.Retry.setVisibility(View.GONE);
        trains.loadTrains();
    }
}
