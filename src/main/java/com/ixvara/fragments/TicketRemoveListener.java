package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.adapter.BookTicketSecondAdapter;

class TicketRemoveListener implements DialogInterface.OnClickListener {
	final PassengerActionListener owner;
	final int position;

	TicketRemoveListener(PassengerActionListener passengerActionListener, int position) {
		owner = passengerActionListener;
		this.position = position;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BookTicketSecondAdapter adapter = (BookTicketSecondAdapter) owner.owner.recyclerView.getAdapter();
		adapter.passengers.remove(position).delete();
		adapter.notifyItemRemoved(position);
		int items = adapter.passengers.size();
		adapter.notifyItemRangeChanged(0, items);
		if (items == 0) {
			owner.owner.onListEmpty();
		}
	}
}
