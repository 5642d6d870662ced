/*
 * Forwards clicks on the form's Next button to BookTicketFormFragment, which saves and navigates
 * only when its isFormValid check passes.
 */
package com.ixvara.fragments;

import android.view.View;

class BookTicketNextClickListener implements View.OnClickListener {

    final BookTicketFormFragment fragment;

    BookTicketNextClickListener(BookTicketFormFragment bookTicketFormFragment) {
        fragment = bookTicketFormFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isFormValid()) {
            fragment.saveFormAndNavigate();
        }
    }
}
