package com.ixvara.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

/**
 * When the train date is cleared, the train-date calendar goes back to today, so the date
 * picker opens at the current date again.
 */
class TrainDateTextListener implements TextWatcher {
    final FindTrainChildFragment fragment;

    TrainDateTextListener(FindTrainChildFragment fragment) {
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
            fragment.trainDateCalendar = Calendar.getInstance();
        }
    }
}
