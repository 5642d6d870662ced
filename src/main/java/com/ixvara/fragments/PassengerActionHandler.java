/*
 * Handles delete and tap events from the BookTicketSecond passenger list: a delete asks for
 * confirmation before TicketRemoveListener removes that position, and a tap opens BookTicketThird
 * with the chosen passenger.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.ixvara.adapter.BookTicketSecondAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;

class PassengerActionHandler implements BookTicketSecondAdapter.PassengerActionListener {
    final BookTicketSecond fragment;

    PassengerActionHandler(BookTicketSecond bookTicketSecond) {
        fragment = bookTicketSecond;
    }

    @Override
    public void onPassengerDeleted(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setMessage(fragment.getString(R.string.b_ti_are_you_sure));
        builder.setPositiveButton(17039379, new TicketRemoveListener(this, position));
        // A null listener lets the negative button just close the dialog without removing
        // anything.
        builder.setNegativeButton(17039369, null);
        builder.create().show();
    }

    @Override
    public void onPassengerSelected(int position) {
        BookTicketSecondAdapter adapter = (BookTicketSecondAdapter) fragment.recyclerView.getAdapter();
        Bundle activityResultParameters = new Bundle();
        // Reads from the adapter currently on the recycler view, so position must index its
        // passengers list.
        activityResultParameters.putSerializable("passenger", adapter.passengers.get(position));
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(fragment.activity, BookTicketThird.newInstance(activityResultParameters), true);
    }
}
