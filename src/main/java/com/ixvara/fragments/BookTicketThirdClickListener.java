/*
 * Click listener that passes every click, with the clicked view, to the owning BookTicketThird's
 * onViewsClicked.
 */
package com.ixvara.fragments;

import android.view.View;

final class BookTicketThirdClickListener implements View.OnClickListener {
	final BookTicketThird target;

	BookTicketThirdClickListener(BookTicketThird target) {
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.onViewsClicked(v);
	}
}
