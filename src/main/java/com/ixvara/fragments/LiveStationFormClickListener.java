/*
 * Hands every clicked view to LiveStationForm.onViewsClicked, so the form decides what a click on
 * each view does.
 */
package com.ixvara.fragments;

import android.view.View;

final class LiveStationFormClickListener implements View.OnClickListener
{
	final LiveStationForm form;
	
	LiveStationFormClickListener(LiveStationForm form)
	{
		this.form = form;
	}//end LiveStationFormClickListener(LiveStationForm form)
	
	@Override
	public void onClick(View view) 
	{
		form.onViewsClicked(view);
	}

}
