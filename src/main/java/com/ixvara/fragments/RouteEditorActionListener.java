/*
 * Starts the route-schedule train search when the keyboard's Search action is pressed in the route
 * input.
 */
package com.ixvara.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RouteEditorActionListener implements TextView.OnEditorActionListener
{
	final RouteScheduleFragment fragment;
	
	RouteEditorActionListener(RouteScheduleFragment fragment)
	{ 
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		boolean dealt = false;
		// Only IME_ACTION_SEARCH is handled, and it returns true to consume the action. Other
		// actions return false so the default handling applies.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			fragment.searchTrain();
			dealt = true;
		}
		return dealt;
	}

}
