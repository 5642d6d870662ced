/*
 * Starts the Route retry countdown. The configured timeout in seconds is stored in counter, any
 * running timer is cancelled, and a new one runs counter seconds with one-second ticks.
 */
package com.ixvara.fragments;

import com.ixvara.retry.TimeoutConfig;

class RouteCountdownStarter implements Runnable {
    final Route route;

    RouteCountdownStarter(Route route) {
        this.route = route;
    }

    @Override
    public void run() {
        route.counter = TimeoutConfig.getTimeoutSeconds();

        if (route.retryTimer != null) {
            route.retryTimer.cancel();
        }

        route.retryTimer = new RouteCountdownTimer(this, route.counter * 1000, 1000L);
        route.retryTimer.start();
    }
}
