/*
 * Filters the TrainsDiverted list as the search text changes. An empty query restores every train.
 * Otherwise the matching trains are shown, or the no-train-found error when nothing matches.
 */
package com.ixvara.fragments;

import android.support.v7.widget.SearchView;

import com.ixvara.gson_models.TrainsRescheduledModel;
import com.ixvara.indianrailways.R;

import java.util.ArrayList;
import java.util.List;

class SearchQueryListener2 implements SearchView.OnQueryTextListener {
	final TrainsDiverted diverted;

	SearchQueryListener2(TrainsDiverted trainsDiverted) {
		this.diverted = trainsDiverted;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		if (diverted.trainsList != null) {
			// This check runs before trim, so a query of only spaces trims to "" and then matches
			// every train, because contains("") is always true.
			if (newText.length() == 0) {
				diverted.showAllTrains();
				return true;
			}
			newText = newText.trim();
			newText = newText.toLowerCase();
			List<TrainsRescheduledModel> dummyList = new ArrayList<>();
			for (TrainsRescheduledModel trainModel : diverted.trainsList) {
				// Names match anywhere, ignoring case. Numbers match only as a prefix, so "120"
				// finds "12015" but not "41202".
				if (trainModel.TrainName.toLowerCase().contains(newText) || trainModel.TrainNumber.startsWith(newText)) {
					dummyList.add(trainModel);
				}
			}
			if (dummyList.size() != 0) {
				diverted.showListView();
				diverted.showTrains(dummyList);
			} else {
				diverted.showError(diverted.getString(R.string.no_train_found));
			}
			return true;
		}
		// Returning false while trainsList is null leaves the change to the SearchView's default
		// handling.
		return false;
	}
}
