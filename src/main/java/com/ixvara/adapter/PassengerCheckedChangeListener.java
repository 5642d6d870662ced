/*
 * Keeps a passenger's booking selection in step with its checkbox by storing the checked state on
 * the passenger record.
 */
package com.ixvara.adapter;

import android.widget.CompoundButton;

class PassengerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BookTicketSecondAdapter.ViewHolder holder;
    final BookTicketSecondAdapter adapter;

    PassengerCheckedChangeListener(BookTicketSecondAdapter.ViewHolder holder, BookTicketSecondAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes only on a real change, so a callback that repeats the stored value causes no
        // save.
        if (holder.passenger.isUserSelectedForBooking != isChecked) {
            holder.passenger.isUserSelectedForBooking = isChecked;
            holder.passenger.save();
        }
    }
}
