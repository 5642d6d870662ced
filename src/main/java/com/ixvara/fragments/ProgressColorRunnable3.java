/*
 * Runnable that colours the Search fragment's progress bar by data source: red for API and blue
 * for LOCAL. Any other value leaves the colour unchanged.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper;

class ProgressColorRunnable3 implements Runnable
{
	final Search search;
	final RailApiHelper.DataSource type;
	
	ProgressColorRunnable3(Search search, RailApiHelper.DataSource type)
	{
		this.search = search; 
		this.type = type;
	}

	@Override
	public void run()
	{
		// Any exception, such as a null progress bar, is printed and swallowed.
		try
		{
			switch (type)
			{
			case API:
				search.progressBar.setBarColor(Color.RED);
				break;
			case LOCAL:
				search.progressBar.setBarColor(Color.BLUE);
				break;
			default:
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

}
