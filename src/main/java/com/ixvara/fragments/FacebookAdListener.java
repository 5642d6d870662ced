/*
 * Callback for when a native ad in the saved-routes list loads. It reloads the main screen if the
 * fragment is still attached, and sets adLoaded.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class FacebookAdListener implements FacebookAdLoaded
{
	final RouteScheduleFragment fragment;
	
	FacebookAdListener(RouteScheduleFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void facebookAdLoaded()
	{
		try
		{
			// isAdded keeps the activity from being used after the fragment detaches. adLoaded is
			// set in either case.
			if (fragment.isAdded())
				RailApiHelper.reloadMainScreen(fragment.activity);
			fragment.adLoaded = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
	}
}
