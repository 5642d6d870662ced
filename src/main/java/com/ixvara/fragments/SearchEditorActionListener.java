/*
 * Submits the PNR search when the keyboard's Search action is pressed in the Search fragment's
 * input.
 */
package com.ixvara.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final Search search;
	
	SearchEditorActionListener(Search search)
	{
		this.search = search;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		boolean dealt = false;
		// Only IME_ACTION_SEARCH is consumed and returns true. Other actions return false and keep
		// their default behaviour.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			search.submitPnrSearch();
			dealt = true;
		}
		return dealt;
	}

}
