/*
 * Retry button handler: hides the Retry view, then submits the PNR search again.
 */
package com.ixvara.fragments;

import android.view.View;

class RetryClickListener5 implements View.OnClickListener
{
	final Search search;
	
	RetryClickListener5(Search search)
	{
		this.search = search;
	}
	
	@Override
	public void onClick(View v)
	{
		search.Retry.setVisibility(View.GONE);
		search.submitPnrSearch();
	}
}
