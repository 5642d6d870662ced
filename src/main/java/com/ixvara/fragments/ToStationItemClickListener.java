/*
 * Handles a pick from the destination suggestions. The position indexes stationName.Data, which
 * StationNameResponseListener used in the same order to build the adapter, so that entry's Id
 * becomes destinationId; the dropdown and keyboard are then closed.
 */
package com.ixvara.fragments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ToStationItemClickListener implements AdapterView.OnItemClickListener {

    final StationNameResponseListener parent;

    ToStationItemClickListener(StationNameResponseListener paramStationNameResponseListener)
    {
        parent = paramStationNameResponseListener;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Ignored when the response carried no Data.
        if (parent.fragment.stationName.Data != null) {
            parent.fragment.destinationId = (parent.fragment.stationName.Data.get(paramInt)).Id;
            parent.fragment.edTO_NAME.dismissDropDown();
            ((InputMethodManager) parent.fragment.context.getSystemService("input_method")).hideSoftInputFromWindow(parent.fragment.edTO_NAME.getWindowToken(), 0);
        }
    }
}
