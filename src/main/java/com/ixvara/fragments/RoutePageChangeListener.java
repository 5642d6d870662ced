/*
 * Reacts to page changes in the route-schedule pager. Selecting page 1, the saved page, switches
 * the app mode to route schedule. Every selection hides the keyboard and invalidates the options
 * menu.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

class RoutePageChangeListener implements ViewPager.OnPageChangeListener
{
	final RouteScheduleFragment fragment;
	
	RoutePageChangeListener(RouteScheduleFragment fragment)
	{ 
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position)
	{
		if (position == 1)
		{
			fragment.openRouteSchedule();
		}
		try
		{
			// There is no window token without a view, so the keyboard is hidden only while the
			// fragment has one. Errors are printed and do not stop the menu refresh.
			if (fragment.getView() != null)
			{
				InputMethodManager mgr = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(fragment.getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Invalidation is needed because onPrepareOptionsMenu shows the clear-all item only on
		// page 1 and only when saved schedules exist.
		fragment.activity.invalidateOptionsMenu();
		
	} 
}
