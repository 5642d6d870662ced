/*
 * Broadcast receiver that reloads the Search fragment's history on every intent it receives,
 * ignoring the intent's contents.
 */
package com.ixvara.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SearchReceiver extends BroadcastReceiver
{
	final Search search;
	
	SearchReceiver(Search search)
	{ 
		this.search = search;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		search.loadHistory();
	}

}
