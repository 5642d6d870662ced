package com.ixvara.retry;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * The action of one home-menu item: the row's click calls perform, and each item's action class
 * shows its screen in showFragment.
 */
public abstract class FragmentSwitcher {

    public void perform(AppCompatActivity activity, Fragment fragment) {
        showFragment(activity, fragment);
    }

    public abstract void showFragment(AppCompatActivity activity, Fragment fragment);
}
