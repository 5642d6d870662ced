/*
 * Handles the Retry button: it hides the form's Retry view and submits the live station search
 * again.
 */
package com.ixvara.fragments;

import android.view.View;

class LiveStationRetryListener implements View.OnClickListener 
{
	final LiveStationForm form ;
	LiveStationRetryListener(LiveStationForm form)
	{
		this.form=form;
	}
	
@Override
	public void onClick(View view) {
		
		form.Retry.setVisibility(View.GONE);
		form.submitSearch();
	}

}
