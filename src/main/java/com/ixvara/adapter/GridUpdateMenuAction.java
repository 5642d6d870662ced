/*
 * Menu action that calls openFacebook on the main grid fragment when that is the fragment passed
 * in. For any other fragment type, or for null, it does nothing.
 */
package com.ixvara.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.MainListGridViewFragment;
import com.ixvara.retry.FragmentSwitcher;

class GridUpdateMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    GridUpdateMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        if ((fragment instanceof MainListGridViewFragment)) {
            ((MainListGridViewFragment) fragment).openFacebook();
        }

        return;
    }
}
