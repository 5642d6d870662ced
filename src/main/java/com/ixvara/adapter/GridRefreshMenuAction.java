/*
 * Menu action that calls openPlayStore on the main grid fragment when that is the fragment passed
 * in. It does nothing when the fragment is of any other type or is null.
 */
package com.ixvara.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.MainListGridViewFragment;
import com.ixvara.retry.FragmentSwitcher;

class GridRefreshMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    GridRefreshMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        if ((fragment instanceof MainListGridViewFragment)) {
            ((MainListGridViewFragment) fragment).openPlayStore();
        }

        return;
    }
}
