/*
 * Lets the train search action expand freely and, when it collapses, restores the full
 * TrainsRescheduled list so no filtered result stays on screen.
 */
package com.ixvara.fragments;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class SearchCollapseListener implements MenuItemCompat.OnActionExpandListener {

    final TrainsRescheduled fragment;

    SearchCollapseListener(TrainsRescheduled trainsRescheduled) {
        fragment = trainsRescheduled;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        fragment.restoreTrains();
        return true;
    }
}
