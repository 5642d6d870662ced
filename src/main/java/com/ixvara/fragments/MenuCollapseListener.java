/*
 * When the search action view collapses, shows the full TrainsDiverted list again. Both callbacks
 * return true so the menu item is allowed to expand and collapse.
 */
package com.ixvara.fragments;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class MenuCollapseListener implements MenuItemCompat.OnActionExpandListener {
	final TrainsDiverted diverted;

	MenuCollapseListener(TrainsDiverted trainsDiverted) {
		this.diverted = trainsDiverted;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		diverted.showAllTrains();
		return true;
	}
}
