/*
 * Reports a passenger removal tap to the adapter's listener with the holder's position and leaves
 * the list change to that listener; nothing happens if none is set.
 */
package com.ixvara.adapter;

import android.view.View;

class PassengerClickListener implements View.OnClickListener {
    final BookTicketSecondAdapter.ViewHolder holder;
    final BookTicketSecondAdapter adapter;

    PassengerClickListener(BookTicketSecondAdapter.ViewHolder holder, BookTicketSecondAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onPassengerDeleted(holder.position);
        }
    }
}
