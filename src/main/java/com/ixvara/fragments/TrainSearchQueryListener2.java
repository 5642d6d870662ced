/*
 * Filters the result screen's train list as the search text changes. onQueryTextSubmit returns
 * false, which leaves submit handling to the SearchView's default.
 */
package com.ixvara.fragments;

import android.support.v7.widget.SearchView;

import com.ixvara.models.FindTrainResultTrainListObject;

import java.util.ArrayList;
import java.util.List;

class TrainSearchQueryListener2 implements SearchView.OnQueryTextListener
{
final FindTrainResult result;

TrainSearchQueryListener2(FindTrainResult findTrainResult) {
    result = findTrainResult;
}

@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

@Override
	public boolean onQueryTextChange(String query) {
		// When no list is loaded, the change is reported as unhandled (false).
		if(result.trainList != null)
		{
		// An empty query restores the full list.
		if(query.length() == 0)
		{
			result.showTrains(result.trainList);
		}//end if
		else
		{
			List<FindTrainResultTrainListObject> items = new ArrayList<FindTrainResultTrainListObject>();
			for(FindTrainResultTrainListObject i : result.trainList)
			{
				// Names match as a case-insensitive substring and numbers match as a prefix: "12"
				// keeps trains 12951 and 12345 but not 22912.
				if(i.getTrainName().toLowerCase().contains(query.trim().toLowerCase()) || i.getTrainNumber().startsWith(query.trim()))
				{
					items.add(i);
				}
			}//end for
			result.showTrains(items);
		}//end else
		return true;
		}//end if
		else
		{
			return false;
		}//end else
	}

}
