/*
 * Handles a tap on a train search result. It builds a SelectableItem that carries only the tapped
 * ShareItem's label and puts it into a Bundle under "activityResultParamenters". It opens a Route
 * screen with that Bundle when the device is online, and otherwise shows the no-internet message
 * as a short toast. Rows are read from the adapter rather than the fragment's full list, so
 * positions stay correct while the search box has filtered the list.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixvara.adapter.SearchRouteScheduleAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.model.SelectableItem;
import com.ixvara.model.ShareItem;
import com.ixvara.other.NetworkChecker;

import java.util.ArrayList;

class RouteTrainClickListener implements SearchRouteScheduleAdapter.RowClickCallback {
    final SearchRouteScheduleFragment fragment;

    RouteTrainClickListener(final SearchRouteScheduleFragment pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void onRowClick(final View view, final int position)
    {
        final ArrayList<ShareItem> routes = this.fragment.adapter.getRoutes();
        final SelectableItem route = new SelectableItem();
        // Only the label is copied across; the other ShareItem fields do not reach the Route
        // screen.
        route.setLabel(routes.get(position).getLabel());

        final Bundle activityResultParamenters = new Bundle();
        activityResultParamenters.putSerializable("activityResultParamenters", route);

        if (new NetworkChecker(this.fragment.context).isConnected()) {
            final Route fragment = new Route();
            fragment.setArguments(activityResultParamenters);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(this.fragment.activity, fragment, true);
        } else {
            Toast.makeText(this.fragment.context, this.fragment.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }
}
