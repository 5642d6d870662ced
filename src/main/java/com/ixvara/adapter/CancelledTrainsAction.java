/*
 * Switcher action that ignores the fragment it is handed. It shows a new CancelledTrainsBase set
 * to the cancelled-trains type, through the main activity's static showFragment helper.
 */
package com.ixvara.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.CancelledTrainsBase;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class CancelledTrainsAction extends FragmentSwitcher {
  final MainListAdapter mainListAdapter;

  CancelledTrainsAction(MainListAdapter mainListAdapter) {
    this.mainListAdapter = mainListAdapter;
  }

  @Override
  public void showFragment(AppCompatActivity activity,
      Fragment fragment) {
    Bundle bundle = new Bundle();
    // The type travels as a Serializable under "cancelOrRescheduled", so the receiving fragment
    // must read that same key.
    bundle.putSerializable("cancelOrRescheduled",
        CancelledTrainsBase.CancelledTrainsType.CANCELLED_TRAINS);
    Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(
        activity,
        CancelledTrainsBase.newInstance(bundle), true);
  }
}
