/*
 * Menu action that shows the platform locator screen through the main activity.
 */
package com.ixvara.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.PlatformLocator;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class PlatformLocatorMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    PlatformLocatorMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        // Passing null to newInstance means this action supplies no arguments, and a new fragment
        // is built each time.
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, PlatformLocator.newInstance(null), true);
        return;
    }
}
