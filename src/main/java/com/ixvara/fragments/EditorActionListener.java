package com.ixvara.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener
{
	final CoachLocator locator;

	EditorActionListener(CoachLocator locator)
	{
		this.locator = locator;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
	{
		boolean dealt = false;
		// The keyboard's search action runs the same search as the search button.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{
			locator.search();
			dealt = true;
		}
		return dealt;
	}

}
