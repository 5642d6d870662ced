/*
 * Opens a Route screen for a tapped saved-schedule row. It takes the TrainRoute at that position
 * from the fragment's routes list, puts it into a Bundle under "routeObject" and shows the new
 * fragment through the main activity.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.view.View;

import com.ixvara.adapter.SavedScheduleAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.model.TrainRoute;

class RouteItemClickListener implements SavedScheduleAdapter.RowClickCallback {
    final RouteScheduleFragment fragment;

    RouteItemClickListener(final RouteScheduleFragment pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void onRowClick(final View view, final int position)
    {
        // There is no bounds check or catch here, so the position must match the fragment's
        // current routes list.
        final TrainRoute route = this.fragment.routes.get(position);

        final Bundle activityResultParamenters = new Bundle();
        activityResultParamenters.putSerializable("routeObject", route);
        final Route fragment = new Route();
        fragment.setArguments(activityResultParamenters);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(this.fragment.activity, fragment, true);
    }
}
