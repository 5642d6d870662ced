/*
 * Handles a choice in a share dialog for one SearchResult: index 0 sends an email, 1 shares via
 * WhatsApp, and 2 sends an SMS. Each choice uses a new ItineraryShareHelper. Any other index does
 * nothing.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.ItineraryShareHelper;

class TrainDialogClickListener implements DialogInterface.OnClickListener
{
	final SearchHistoryListener owner;
	final SearchResult result;
	
	TrainDialogClickListener(SearchHistoryListener owner, SearchResult result)
	{
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which is the index of the tapped list item.
		switch(which)
		{
		case 0:
			try
			{
				// The helper is stored in Search.pendingCallback, so it stays reachable after the
				// dialog closes. Each choice replaces the previous helper. A failure in any branch
				// is printed and swallowed, so the dialog handler never throws.
				owner.search.pendingCallback = new ItineraryShareHelper(owner.search.context, result);
				owner.search.pendingCallback.sendEmail();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		break;
		case 1:
			try
			{
				owner.search.pendingCallback = new ItineraryShareHelper(owner.search.context, result);
				owner.search.pendingCallback.shareViaWhatsApp();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		break;
		case 2:
			try
			{
				owner.search.pendingCallback = new ItineraryShareHelper(owner.search.context, result);
				owner.search.pendingCallback.sendSms();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		break;
		}
		
	}

}
