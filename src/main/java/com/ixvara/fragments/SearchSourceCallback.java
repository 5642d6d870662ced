/*
 * Adapts VisibilityListener to the Search fragment's source indicator. show() reports LOCAL and
 * hide() reports API, both through showFetchSource on the fragment held by the PnrFetchTask.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;
import com.ixvara.retry.VisibilityListener;

class SearchSourceCallback implements VisibilityListener
{
	final Search.PnrFetchTask host;
	
	SearchSourceCallback(Search.PnrFetchTask host)
	{ 
		this.host = host;
	}

	@Override
	public void show()
	{
		host.search.showFetchSource(RailApiHelper.DataSource.LOCAL);
	}

	@Override
	public void hide()
	{
		host.search.showFetchSource(RailApiHelper.DataSource.API);
	}

}
