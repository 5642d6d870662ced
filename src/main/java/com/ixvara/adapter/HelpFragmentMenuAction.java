/*
 * Menu action that shows a new MoreFragment through the main activity.
 */
package com.ixvara.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.MoreFragment;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class HelpFragmentMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    HelpFragmentMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        // A fresh instance with no arguments is created on each tap, and the true flag is passed
        // through to showFragment unchanged.
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, new MoreFragment(), true);
        return;
    }
}
