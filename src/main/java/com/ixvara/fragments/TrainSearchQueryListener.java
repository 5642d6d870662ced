/*
 * Filters the cached CancelledTrains list as the search text changes and shows either the matches
 * or a no-train-found message; submitting the query returns false.
 */
package com.ixvara.fragments;

import android.support.v7.widget.SearchView;

import com.ixvara.gson_models.TrainsRescheduledModel;
import com.ixvara.indianrailways.R;

import java.util.ArrayList;
import java.util.List;

class TrainSearchQueryListener implements SearchView.OnQueryTextListener {
    final CancelledTrains trains;
    TrainSearchQueryListener(CancelledTrains trains) {
        this.trains = trains;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // With no cached list, the change is reported as unhandled by returning false.
        if (trains.cachedTrains != null) {
            // Empty text restores the full list.
            if (newText.length() == 0) {
                trains.showTrainList();
                return true;
            } else {
                // A name matches if it contains the trimmed, lowercased query anywhere, ignoring
                // case. A number matches only when it starts with the query, so 123 matches 12345
                // but not 51234.
                String searchQuery = newText.trim().toLowerCase();
                List<TrainsRescheduledModel> trainList = new ArrayList<>();
                for (TrainsRescheduledModel train : trains.cachedTrains) {
                    if (train.TrainName.toLowerCase().contains(searchQuery) ||
                            train.TrainNumber.startsWith(searchQuery)) {
                        trainList.add(train);
                    }
                }

                // With zero matches the error message is shown instead of an empty list.
                if (trainList.size() != 0) {
                    trains.showRecyclerView();
                    trains.showTrains(trainList);
                } else {
                    trains.showErrorMessage(trains.getString(R.string.no_train_found));
                }

                return true;
            }
        }
        return false;
    }
}
