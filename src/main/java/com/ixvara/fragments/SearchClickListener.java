/*
 * Button click handler that submits the PNR search in the Search fragment.
 */
package com.ixvara.fragments;

import android.annotation.SuppressLint;
import android.view.View;

class SearchClickListener implements View.OnClickListener
{
	final Search search;
	
	SearchClickListener(Search search)
	{ 
		this.search = search;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View arg0)
	{
		search.submitPnrSearch();

	}

}
