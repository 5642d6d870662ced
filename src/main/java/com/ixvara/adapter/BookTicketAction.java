/*
 * Switcher action that ignores the fragment it is handed and starts
 * Book_Railways_Seat_Tickets_MainActivity from the given activity.
 */
package com.ixvara.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.indianrailways.Book_Railways_Seat_Tickets_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class BookTicketAction extends FragmentSwitcher {
  final MainListAdapter mainListAdapter;

  BookTicketAction(MainListAdapter mainListAdapter) {
    this.mainListAdapter = mainListAdapter;
  }

  @Override
  public void showFragment(AppCompatActivity activity,
      Fragment fragment) {
    // The intent's target is built from the adapter's context, but the launch goes through the
    // activity argument.
    Intent intent = new Intent(mainListAdapter.context,
        Book_Railways_Seat_Tickets_MainActivity.class);
    activity.startActivity(intent);
  }
}
