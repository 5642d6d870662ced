/*
 * Retry handler for Route: hides the Retry view and fetches the route again.
 */
package com.ixvara.fragments;

import android.view.View;

class RouteRetryClickListener implements View.OnClickListener {
    final Route route;

    RouteRetryClickListener(Route route) {
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        route.Retry.setVisibility(View.GONE);
        route.fetchRoute();
    }
}
