/*
 * Colours the TrainsDiverted progress bar by data source: red for API and blue for LOCAL. Any
 * other value leaves the colour unchanged.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper;

class ProgressBarColorUpdater implements Runnable {
	final RailApiHelper.DataSource mode;
	final TrainsDiverted diverted;

	ProgressBarColorUpdater(TrainsDiverted trainsDiverted, RailApiHelper.DataSource dataSource) {
		this.diverted = trainsDiverted;
		this.mode = dataSource;
	}

	@Override
	public void run() {
		try {
			// A null mode throws a NullPointerException at this switch; the catch below prints it,
			// so the colour simply stays as it was.
			switch (mode) {
				case API:
					this.diverted.progressBar.setBarColor(Color.RED);
					break;
				case LOCAL:
					this.diverted.progressBar.setBarColor(Color.BLUE);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
