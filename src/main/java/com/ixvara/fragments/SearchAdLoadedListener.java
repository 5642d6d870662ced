/*
 * Ad-loaded callback for the Search fragment. It reloads the main screen only while the fragment
 * is attached, and prints any exception.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class SearchAdLoadedListener implements FacebookAdLoaded
{
	final Search search;
	
	SearchAdLoadedListener(Search search)
	{
		this.search = search;
	}

	@Override
	public void facebookAdLoaded()
	{
		try
		{ 
			// Skips the reload once the fragment is detached, when its activity should no longer
			// be used.
			if(search.isAdded())
			{
				RailApiHelper.reloadMainScreen(search.activity);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
