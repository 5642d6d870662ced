/*
 * Applies the date chosen in the picker to the fragment's departureCalendar and shows it in
 * dateContainer; the picker's zero-based month passes straight to Calendar.set.
 */
package com.ixvara.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final FindTrainChildFragment fragment;

    DatePickedListener(FindTrainChildFragment paramFindTrainChildFragment)
    {
        fragment = paramFindTrainChildFragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day)
    {
        fragment.departureCalendar.set(year, month, day);
        fragment.setDateText(fragment.dateContainer, fragment.departureCalendar);
    }
}
