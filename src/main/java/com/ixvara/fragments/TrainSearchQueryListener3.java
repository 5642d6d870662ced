/*
 * Filters the TrainsRescheduled list as the search text changes, matching names case-insensitively
 * and train numbers by prefix, and shows an error text when nothing matches.
 */
package com.ixvara.fragments;

import android.support.v7.widget.SearchView;

import com.ixvara.gson_models.TrainsRescheduledModel;
import com.ixvara.indianrailways.R;

import java.util.ArrayList;
import java.util.List;

class TrainSearchQueryListener3 implements SearchView.OnQueryTextListener {

    final TrainsRescheduled fragment;

    TrainSearchQueryListener3(TrainsRescheduled trainsRescheduled) {
        fragment = trainsRescheduled;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView itself.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        boolean search = false;
        // Before trains are loaded the change is reported as not handled.
        if (fragment.trainsRescheduledModels != null) {
            search = true;
            if (newText.length() == 0) {
                fragment.restoreTrains();
            } else {
                // Only this filter text is trimmed, so a query of spaces becomes empty, which
                // every name contains, and the full list is shown. Example: "exp" matches a name
                // containing "Express", and "12" matches number 12951.
                newText = newText.trim().toLowerCase();
                List<TrainsRescheduledModel> searchList = new ArrayList<TrainsRescheduledModel>();
                for (TrainsRescheduledModel train : fragment.trainsRescheduledModels) {
                    if (train.TrainName.toLowerCase().contains(newText) || train.TrainNumber.startsWith(newText)) {
                        searchList.add(train);
                    }
                }
                if (searchList.size() != 0) {
                    fragment.showTrainList();
                    fragment.showTrains(searchList);
                } else {
                    fragment.showErrorText(fragment.getString(R.string.no_train_found));
                }
            }
        }
        return search;
    }
}
