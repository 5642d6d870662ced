/*
 * Allows the search menu item to expand and collapse, and when it collapses, restores the full
 * train list on the CancelledTrains screen.
 */
package com.ixvara.fragments;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class SearchMenuCollapseListener implements MenuItemCompat.OnActionExpandListener {
    final CancelledTrains trains;
    SearchMenuCollapseListener(CancelledTrains trains) {
        this.trains = trains;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        trains.showTrainList();
        return true;
    }
}
