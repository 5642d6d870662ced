/*
 * Applies a picked date to the result screen. It updates the screen's calendar, shows the date as
 * dd/MM/yyyy, copies the date into the search parameters, and reloads the train list.
 */
package com.ixvara.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixvara.json.RailApiHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

class DateSelectedListener implements DatePickerDialog.OnDateSetListener
{
final DateButtonClickListener owner;
DateSelectedListener(DateButtonClickListener dateButtonClickListener) {
owner = dateButtonClickListener;
}
@Override
public void onDateSet(DatePicker view, int year, int monthOfYear,
        int dayOfMonth) {
try{
owner.owner.calendar.set(year, monthOfYear, dayOfMonth);
owner.owner.date.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(owner.owner.calendar.getTime()));
owner.owner.searchParameters.setDate(RailApiHelper.displayDateFormat.format(owner.owner.calendar.getTime()));
owner.owner.searchParameters.setDayOfMonth(dayOfMonth+"");
// The picker's month is zero-based, so March (2) is stored as "3".
owner.owner.searchParameters.setMonthOfYear((monthOfYear+1)+"");
owner.owner.searchParameters.setYear(year+"");
// The reload runs last so that it sees every updated search parameter.
owner.owner.loadTrains();
}catch(Exception e){e.printStackTrace();}
}

}
