/*
 * Reloads the TrainsDiverted train list when a new spinner entry is picked. The chosen position is
 * stored in the spinner adapter before loadTrains runs.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
	final TrainsDiverted diverted;

	ItemSelectionListener(TrainsDiverted trainsDiverted) {
		this.diverted = trainsDiverted;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// reload only when the selection really changed
		if (this.diverted.spinnerAdapter != null) {
			if (this.diverted.spinnerAdapter.selectedPosition != position) {
				this.diverted.spinnerAdapter.selectedPosition = position;
				this.diverted.loadTrains();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
