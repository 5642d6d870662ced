/*
 * On any broadcast, asks the owner fragment's activity to rebuild its options menu, but only while
 * the fragment is visible; exceptions are printed and dropped.
 */
package com.ixvara.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InvalidateMenuReceiver extends BroadcastReceiver {

    final MainListGridViewFragment owner;

    InvalidateMenuReceiver(MainListGridViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if(owner.isVisible())
                owner. activity.supportInvalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
