package com.ixvara.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

/**
 * When the departure date is cleared, the departure calendar goes back to today, so the date
 * picker opens at the current date again.
 */
class DateContainerTextListener implements TextWatcher {
    final FindTrainChildFragment fragment;

    DateContainerTextListener(FindTrainChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            fragment.departureCalendar = Calendar.getInstance();
        }
    }
}
