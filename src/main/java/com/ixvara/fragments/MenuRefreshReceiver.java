/*
 * On any broadcast, shows the owner fragment's update banner and then invalidates the activity's
 * options menu, without first checking whether the fragment is visible.
 */
package com.ixvara.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MenuRefreshReceiver extends BroadcastReceiver {

    final MainListGridViewFragment owner;

    MenuRefreshReceiver(MainListGridViewFragment fragment){
        owner=fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        owner.showUpdateBanner();
        owner.activity.invalidateOptionsMenu();
    }
}
