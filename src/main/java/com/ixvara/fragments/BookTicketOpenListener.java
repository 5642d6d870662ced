/*
 * Opens a fresh BookTicketFormFragment through the main activity's showFragment, using the
 * activity held by the Availability fragment, whenever the attached view is clicked.
 */
package com.ixvara.fragments;

import android.view.View;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;

class BookTicketOpenListener implements View.OnClickListener {

    final Availability fragment;

    BookTicketOpenListener(Availability availability) {
        fragment = availability;
    }

    @Override
    public void onClick(View view) {
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(fragment.activity, new BookTicketFormFragment(), true);
    }
}
