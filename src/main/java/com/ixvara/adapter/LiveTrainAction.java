/*
 * Switcher action for live train lookup. It ignores the fragment it is handed and shows a fresh
 * LiveTrainForm, built with null arguments, through the main activity's static showFragment
 * helper.
 */
package com.ixvara.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.LiveTrainForm;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class LiveTrainAction extends FragmentSwitcher {
  final MainListAdapter mainListAdapter;

  LiveTrainAction(MainListAdapter mainListAdapter) {
    this.mainListAdapter = mainListAdapter;
  }

  @Override
  public void showFragment(AppCompatActivity activity,
      Fragment fragment) {
    Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(
        activity,
        LiveTrainForm.newInstance(null), true);
  }
}
