package com.ixvara.fragments;

import android.view.View;

class RouteRefreshClickListener implements View.OnClickListener {
    final Route route;

    RouteRefreshClickListener(Route route) {
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        // The refresh button saves the route rather than fetching it again.
        route.saveRoute();
    }
}
