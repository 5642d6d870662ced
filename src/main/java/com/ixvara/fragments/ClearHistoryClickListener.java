/*
 * Dialog button handler. When online, it passes the current history results to a DeletePnrTask,
 * with a ClearHistoryCallback that refreshes the screen afterwards. When offline, it shows only
 * the internet message toast.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvara.indianrailways.R;
import com.ixvara.net.DeletePnrTask;
import com.ixvara.other.NetworkChecker;

class ClearHistoryClickListener implements DialogInterface.OnClickListener
{
	final Search search;
	
	ClearHistoryClickListener(Search search)
	{
		this.search = search; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// With no history adapter, nothing happens, not even the toast.
		if (search.historyAdapter != null)
		{
			if(new NetworkChecker(search.context).isConnected())
			{
				if(search.historyAdapter.searchResults!=null)
				{
					// The task is created but not stored. The callback is given this listener so
					// it can reach the Search fragment.
					new DeletePnrTask(search.activity, search.historyAdapter.searchResults, new ClearHistoryCallback(this));
				}
			}
			else
			{
				Toast.makeText(search.context, search.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
			}
		} 
	}
}
