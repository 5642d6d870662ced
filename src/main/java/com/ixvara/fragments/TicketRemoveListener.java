/*
 * Dialog button handler that removes one passenger from the booking list. It takes the adapter
 * from the owner's fragment, removes and deletes the passenger at the stored position, and
 * notifies the removal. It then rebinds the remaining rows and shows the fragment's hints once no
 * passengers are left.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.adapter.BookTicketSecondAdapter;

class TicketRemoveListener implements DialogInterface.OnClickListener {
	final PassengerActionHandler owner;
	final int position;

	TicketRemoveListener(PassengerActionHandler passengerActionHandler, int position) {
		owner = passengerActionHandler;
		this.position = position;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BookTicketSecondAdapter adapter = (BookTicketSecondAdapter) owner.fragment.recyclerView.getAdapter();
		adapter.passengers.remove(position).delete();
		adapter.notifyItemRemoved(position);
		int items = adapter.passengers.size();
		adapter.notifyItemRangeChanged(0, items);
		if (items == 0) {
			owner.fragment.showHints();
		}
	}
}
