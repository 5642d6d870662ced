/*
 * Menu action that, when chosen, asks the main activity to show a fresh RouteScheduleFragment.
 */
package com.ixvara.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.RouteScheduleFragment;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class AboutFragmentMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    AboutFragmentMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        // A new fragment instance is built on every tap, and the true flag is passed unchanged to
        // the main activity's static showFragment.
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, new RouteScheduleFragment(), true);
        return;
    }
}
