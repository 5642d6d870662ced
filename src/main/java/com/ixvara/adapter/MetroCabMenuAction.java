/*
 * Menu action that shows a new MetroCabFragement through the main activity.
 */
package com.ixvara.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.MetroCabFragement;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class MetroCabMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    MetroCabMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        // Each tap builds a fresh instance with no arguments, and the true flag is passed to
        // showFragment unchanged.
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, new MetroCabFragement(), true);
        return;
    }
}
