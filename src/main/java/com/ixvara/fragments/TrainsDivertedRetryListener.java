/*
 * Retry button handler for TrainsDiverted. It hides the button, then calls loadTrains to fetch the
 * list again.
 */
package com.ixvara.fragments;

import android.view.View;

class TrainsDivertedRetryListener implements View.OnClickListener {
	final TrainsDiverted diverted;

	TrainsDivertedRetryListener(TrainsDiverted trainsDiverted) {
		this.diverted = trainsDiverted;
	}

	@Override
	public void onClick(View v) {
		this.diverted.Retry.setVisibility(View.GONE);
		this.diverted.loadTrains();
	}
}
