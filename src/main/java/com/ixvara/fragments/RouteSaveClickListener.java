/*
 * Reloads the route when the device is online. Search parameters are filled in from the loaded
 * route when none exist, then the route is fetched, fromRouteObject is cleared and the activity
 * rebuilds its options menu. Offline, a long toast shows the internet message instead.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.Toast;

import com.ixvara.indianrailways.R;
import com.ixvara.model.SelectableItem;
import com.ixvara.other.NetworkChecker;

class RouteSaveClickListener implements View.OnClickListener {
    final Route route;

    RouteSaveClickListener(Route route) {
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        NetworkChecker networkChecker = new NetworkChecker(route.context);
        if (networkChecker.isConnected()) {
            // If there are no search parameters, the loaded route's train number (which the
            // route keeps as its destination) becomes the search label.
            if (route.searchParams == null && route.routeObject != null) {
                route.searchParams = new SelectableItem();
                route.searchParams.setLabel(route.routeObject.getDestination());
            }

            route.fetchRoute();
            // fetchRoute is called while fromRouteObject still holds its earlier value; the flag
            // is cleared only afterwards.
            if (route.fromRouteObject) {
                route.fromRouteObject = false;
            }
            route.activity.supportInvalidateOptionsMenu();
        } else {
            Toast.makeText(route.context, route.getResources().getString(R.string.internet_message), Toast.LENGTH_LONG).show();
        }
    }
}
