/*
 * Spinner listener that sets the Date on the detailed screen's searchTrains from the chosen day:
 * position 0 is today, 1 is yesterday and 2 is tomorrow.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.AdapterView;

class DetailedSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LiveTrainStatusDetailed detailed;

    DetailedSpinnerListener(LiveTrainStatusDetailed detailed) {
        this.detailed = detailed;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Nothing is set before searchTrains exists, and any other position leaves the date
        // unchanged.
        if (detailed.searchTrains != null) {
            switch (position) {
                case 0:
                    detailed.searchTrains.Date = detailed.getTodayDate();
                    break;
                case 1:
                    detailed.searchTrains.Date = detailed.getYesterdayDate();
                    break;
                case 2:
                    detailed.searchTrains.Date = detailed.getTomorrowDate();
                    break;
            }
        }
    }

    /**
     * Clearing the selection keeps the last date that was set.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
