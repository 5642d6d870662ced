/*
 * Passes each click straight to BookTicketSecond.onViewsClicked, so views using it behave like
 * those using BookTicketSecondClickListener.
 */
package com.ixvara.fragments;

import android.view.View;

final class BookTicketSecondTapListener implements View.OnClickListener {
    final BookTicketSecond owner;

    BookTicketSecondTapListener(BookTicketSecond bookTicketSecond) {
        owner = bookTicketSecond;
    }

    @Override
    public void onClick(View view) {
        owner.onViewsClicked(view);
    }
}
