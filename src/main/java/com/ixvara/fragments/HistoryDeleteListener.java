/*
 * Acts as the history adapter's action callback. Selecting a row passes its saved
 * CoachLocatorModel under "CoachLocatorModel" to a new CoachResultFragment shown through the main
 * activity. Deleting a row passes it to confirmDelete with false, so nothing is removed here
 * directly.
 */
package com.ixvara.fragments;

import android.os.Bundle;

import com.ixvara.adapter.CoachLocatorHistoryAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.models.CoachLocatorModel;

/**
 * A tapped history row opens its saved coach order; its delete button asks before deleting it.
 */
class HistoryDeleteListener implements CoachLocatorHistoryAdapter.CoachActionListener {
    final CoachLocatorHistory history;

    HistoryDeleteListener(CoachLocatorHistory history) {
        this.history = history;
    }

    @Override
    public void onCoachSelected(CoachLocatorModel stations) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CoachLocatorModel", stations);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(history.activity, CoachResultFragment.newInstance(bundle), true);
    }

    @Override
    public void onCoachDeleted(CoachLocatorModel stations) {
        history.confirmDelete(stations, false);
    }
}
