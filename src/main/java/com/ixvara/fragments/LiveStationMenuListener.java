/*
 * Listens for expand and collapse of an action view on LiveStationForm's menu item. Expanding has
 * no side effect, collapsing makes the form show its station list, and returning true in both
 * cases lets each change go ahead.
 */
package com.ixvara.fragments;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

class LiveStationMenuListener implements MenuItemCompat.OnActionExpandListener 
{
	final LiveStationForm form ;
	LiveStationMenuListener(LiveStationForm form)
	{
		this.form=form;
	}//end LiveStationMenuListener(LiveStationForm form)
	
	@Override
	public boolean onMenuItemActionExpand(MenuItem item) 
	{
		return true;
	}//end onMenuItemActionExpand(MenuItem item)
	
	@Override
	public boolean onMenuItemActionCollapse(MenuItem item)
	{
		form.showStationList();
		return true;
	}//end onMenuItemActionCollapse(MenuItem item)

}
