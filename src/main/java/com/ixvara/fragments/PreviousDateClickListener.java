/*
 * Steps the Availability screen back to the date on top of dateStacks, removing that entry and
 * reloading availability; offline or mid-load clicks only show a toast.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.Toast;

import com.ixvara.indianrailways.R;
import com.ixvara.models.DateStack;
import com.ixvara.other.NetworkChecker;

class PreviousDateClickListener implements View.OnClickListener {

    final Availability fragment;

    PreviousDateClickListener(Availability availability) {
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
                    int stackIndex = fragment.dateStacks.size();
                    // An empty stack means there is no earlier date to return to, and the click is
                    // ignored.
                    if (stackIndex > 0) {
                        DateStack dateModel = fragment.dateStacks.get(stackIndex - 1);
                        fragment.seatParameters.dayOfMonth = dateModel.dayOfMonth;
                        fragment.seatParameters.monthOfYear = dateModel.monthOfYear;
                        fragment.seatParameters.year = dateModel.year;
                        // The entry is removed only after its values are copied, so each later
                        // Previous goes one saved date further back.
                        fragment.dateStacks.remove(stackIndex - 1);
                        fragment.loadAvailability(false);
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
