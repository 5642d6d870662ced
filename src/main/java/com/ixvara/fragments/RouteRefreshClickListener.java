package com.ixvara.fragments;

import android.view.View;

class RouteRefreshClickListener implements View.OnClickListener {
    final Route route;

    RouteRefreshClickListener(Route route) {
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        // Route attaches this to the save page, so a click saves the route.
        route.saveRoute();
    }
}
