/*
 * A Runnable that colors the Route fragment's progress wheel by data source: blue for LOCAL, red
 * for API. Any exception, such as a null wheel or null data source, is printed and the color stays
 * as it was.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper;

class RouteBarColorUpdater implements Runnable {
    final Route route;
    final RailApiHelper.DataSource dataSource;

    RouteBarColorUpdater(Route route, RailApiHelper.DataSource dataSource) {
        this.route = route;
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        try {
            switch (dataSource) {
                case LOCAL:
                    route.progressWheel.setBarColor(Color.BLUE);
                    break;

                case API:
                    route.progressWheel.setBarColor(Color.RED);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
