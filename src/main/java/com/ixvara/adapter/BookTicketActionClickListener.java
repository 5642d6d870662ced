/*
 * Forwards a click on a booking row to the adapter's listener as a passenger selection, passing
 * the row position the holder recorded when it was bound.
 */
package com.ixvara.adapter;

import android.view.View;

class BookTicketActionClickListener implements View.OnClickListener {

    final BookTicketSecondAdapter.ViewHolder holder;
    final BookTicketSecondAdapter adapter;

    BookTicketActionClickListener(BookTicketSecondAdapter.ViewHolder holder, BookTicketSecondAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when no listener is registered.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onPassengerSelected(holder.position);
        }
    }
}
