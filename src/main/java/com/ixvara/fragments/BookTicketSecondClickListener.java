/*
 * Forwards every click to BookTicketSecond.onViewsClicked, which decides what to do from the
 * clicked view itself.
 */
package com.ixvara.fragments;

import android.view.View;

final class BookTicketSecondClickListener implements View.OnClickListener {
    final BookTicketSecond owner;

    BookTicketSecondClickListener(BookTicketSecond bookTicketSecond) {
        owner = bookTicketSecond;
    }

    @Override
    public void onClick(View view) {
        owner.onViewsClicked(view);
    }
}
