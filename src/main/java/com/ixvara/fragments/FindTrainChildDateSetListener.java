/*
 * Handles a date chosen for FindTrainChildFragment. It stores the date in the fragment's
 * train-date calendar, then has the fragment write that calendar into its trainDate field.
 */
package com.ixvara.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FindTrainChildDateSetListener implements DatePickerDialog.OnDateSetListener
{
 final FindTrainChildFragment fragment;

FindTrainChildDateSetListener(FindTrainChildFragment fragment1) {
  fragment = fragment1;
}

@Override
public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        fragment.trainDateCalendar.set(year, monthOfYear, dayOfMonth);
    	fragment.setDateText(fragment.trainDate, fragment.trainDateCalendar);
    	
    }//end onDateSet
}
