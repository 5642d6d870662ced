/*
 * Moves the Availability screen forward to the next date the train runs, counted from the
 * departure date of the last loaded availability row. When offline or while a load is running, a
 * click only shows a toast. The weekday pattern in runsOn picks the running day, and the new date
 * goes into seatParameters before loadAvailability(false) runs.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.Toast;

import com.ixvara.indianrailways.R;
import com.ixvara.models.AvailabilityListObject;
import com.ixvara.other.NetworkChecker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class NextDateClickListener implements View.OnClickListener {

    final Availability fragment;

    NextDateClickListener(Availability availability) {
        fragment = availability;
    }

    @Override
    public void onClick(View view) {
        NetworkChecker networkChecker = new NetworkChecker(fragment.context);
        if (networkChecker.isOnline()) {
            if (fragment.loading) {
                Toast.makeText(fragment.context, fragment.getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (fragment.adapter != null && fragment.adapter.availabilityList != null) {
                        // With no adapter or an empty list there is no date to step from, so the
                        // click does nothing.
                        int stackIndex = fragment.adapter.availabilityList.size();
                        if (stackIndex > 0) {

                            AvailabilityListObject availabilityListObject = fragment.adapter.availabilityList.get(stackIndex - 1);
                            Calendar calender = Calendar.getInstance(Locale.US);
                            calender.setFirstDayOfWeek(Calendar.MONDAY);
                            // A parse failure lands in the catch below and the click is dropped.
                            Date date = fragment.dayDateFormat.parse(availabilityListObject.trainDateOfDeparture);
                            calender.setTime(date);

                            calender.add(Calendar.DAY_OF_WEEK, 1);

                            int day = calender.get(Calendar.DAY_OF_WEEK);

                            // runsOn starts at Monday, while Calendar has SUNDAY as 1

                            if (day == 1) {
                                day = 6;
                            } else {
                                day--;
                                day--;
                            }
                            // The search runs only when runsOn has seven entries and at least one
                            // exact "Y", which ensures the loop ends; otherwise the plain next day
                            // is used.
                            if (fragment.runsOn != null && fragment.runsOn.length == 7 && Arrays.asList(fragment.runsOn).contains("Y")) {
                                boolean found = false;
                                while (!found) {

                                    // Past Sunday the index wraps to Monday without touching the
                                    // calendar, which already advanced when the index moved from 6
                                    // to 7. Example: from a Friday row with the train running only
                                    // on Monday, Saturday (5) and Sunday (6) are skipped and the
                                    // date lands on Monday (0).
                                    if (day < 7) {
                                        if (fragment.runsOn[day].equalsIgnoreCase("Y")) {
                                            found = true;
                                        } else {
                                            //increase date day by one

                                            calender.add(Calendar.DAY_OF_WEEK, 1);
                                            day++;
                                        }
                                    } else {
                                        day = 0;
                                    }
                                }
                            }


                            // The new date is applied and loaded only when addDateStack reports
                            // success.
                            boolean addDateStackStatus = fragment.addDateStack();

                            if (addDateStackStatus) {
                                fragment.seatParameters.dayOfMonth = "" + calender.get(Calendar.DATE);
                                // Calendar months are zero-based, so one is added.
                                fragment.seatParameters.monthOfYear = "" + (calender.get(Calendar.MONTH) + 1);
                                fragment.seatParameters.year = "" + calender.get(Calendar.YEAR);

                                fragment.loadAvailability(false);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            Toast.makeText(fragment.context, fragment.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }
}
