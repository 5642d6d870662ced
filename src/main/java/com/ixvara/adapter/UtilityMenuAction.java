/*
 * Menu action that passes the adapter's context and the current activity to
 * RailApiHelper.showRefundRules instead of switching fragments itself.
 */
package com.ixvara.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.json.RailApiHelper;
import com.ixvara.retry.FragmentSwitcher;

class UtilityMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    UtilityMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        RailApiHelper.showRefundRules(this.adapter.context, activity);
        return;
    }
}
