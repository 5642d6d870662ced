/*
 * Sets a passenger row's switch to the opposite of the passenger's booking-selection flag when the
 * row is clicked.
 */
package com.ixvara.adapter;

import android.view.View;

class BookTicketSwitchClickListener implements View.OnClickListener {

    final BookTicketSecondAdapter.ViewHolder holder;
    final BookTicketSecondAdapter adapter;

    BookTicketSwitchClickListener(BookTicketSecondAdapter.ViewHolder holder, BookTicketSecondAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Only the switch's checked state changes here, not the flag; for example, a selected
        // passenger gets an unchecked switch.
        if (this.holder.passenger.isUserSelectedForBooking)
            this.holder.switchCompat.setChecked(false);
        else
            this.holder.switchCompat.setChecked(true);
    }
}
