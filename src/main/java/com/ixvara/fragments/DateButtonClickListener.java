/*
 * Opens a date picker on the result screen, seeded with that screen's current calendar date. The
 * chosen date goes to DateSelectedListener, and the dialog passes through
 * RailApiHelper.applyDatePickerLimits before it is shown.
 */
package com.ixvara.fragments;

import android.app.DatePickerDialog;
import android.view.View;

import com.ixvara.json.RailApiHelper;

import java.util.Calendar;

class DateButtonClickListener implements View.OnClickListener 
{
final FindTrainResult owner;
DateButtonClickListener(FindTrainResult findTrainResult) {
owner = findTrainResult;
}

@Override
public void onClick(View view) {
    try {
        int year = owner.calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog expects.
        int month = owner.calendar.get(Calendar.MONTH);
        int day = owner.calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(
                owner.context, new DateSelectedListener(this), year, month, day);
        RailApiHelper.applyDatePickerLimits(dialog);
        dialog.show();
    } catch (Exception e) {
        e.printStackTrace();
    }
}

}
