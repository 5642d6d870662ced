/*
 * Runs after DeletePnrTask reports a deletion. It empties the history adapter's in-memory results,
 * reloads history through Search, and asks the activity to rebuild its options menu.
 */
package com.ixvara.fragments;

import com.ixvara.net.DeletePnrTask;

class ClearHistoryCallback implements DeletePnrTask.DeleteListener
{
	final ClearHistoryClickListener clickListener;
	
	ClearHistoryCallback(ClearHistoryClickListener clickListener)
	{ 
		this.clickListener = clickListener;
	}

	@Override
	public void onDeleted()
	{
		try
		{
			if (clickListener.search.historyAdapter != null && clickListener.search.historyAdapter.searchResults != null)
			{
				// The list is emptied before loadHistory so old rows do not stay visible. The null
				// checks skip this step when there is no adapter or no list.
				clickListener.search.historyAdapter.searchResults.clear();
			}
			clickListener.search.loadHistory();
			clickListener.search.activity.supportInvalidateOptionsMenu();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
