/*
 * Key listener for the PNR field that hides the soft keyboard when Enter is pressed.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener implements View.OnKeyListener
{
	final Search search;
	
	EnterKeyListener(Search search)
	{ 
		this.search = search;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// The key action is not checked, so both the down and up events of Enter hide the
		// keyboard.
		if ((keyCode == KeyEvent.KEYCODE_ENTER))
		{
			InputMethodManager imm = (InputMethodManager) search.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search.pnrInput.getWindowToken(), 0);
		}
		// Returns false so the event is not consumed and the view's own Enter handling still runs.
		return false;
	}

}
