/*
 * Flips one day name into or out of the DayFilter's selectedDays and then asks the filter to
 * redraw that chip for the same index, in the same way the class chips toggle.
 */
package com.ixvara.fragments;

import android.view.View;

import com.ixvara.adapter.FindTrainResultAdapter;

/**
 * Toggles the running-day chip whose tag holds its index in FindTrainResultAdapter.dayNames.
 */
class FindTrainResultItemClickListener implements View.OnClickListener {
    final FilterTrainsFragment.DayFilter filter;

    FindTrainResultItemClickListener(FilterTrainsFragment.DayFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        // The chip's Integer tag indexes dayNames, so a chip tagged 0 toggles dayNames[0].
        int i = (Integer) v.getTag();
        String day = FindTrainResultAdapter.dayNames[i];
        if (filter.selectedDays.contains(day)) {
            filter.selectedDays.remove(day);
        } else {
            filter.selectedDays.add(day);
        }
        filter.updateDayBackground(v, i);
    }
}
