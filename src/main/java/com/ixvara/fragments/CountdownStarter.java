/*
 * Starts a per-second countdown on the CancelledTrains screen. It reads the TIMEOUT value, in
 * seconds, into pendingCount, cancels any running timer and starts a new TickCountdownTimer.
 */
package com.ixvara.fragments;

import com.ixvara.retry.ConfigKey;
import com.ixvara.retry.TimeoutLookup;

class CountdownStarter implements Runnable {
    final CancelledTrains trains;

    CountdownStarter(CancelledTrains trains) {
        this.trains = trains;
    }

    @Override
    public void run() {
        trains.pendingCount = TimeoutLookup.getTimeoutForRequest(ConfigKey.TIMEOUT);
        if (trains.countDownTimer != null)
            trains.countDownTimer.cancel();
        // A timeout of 30, for example, gives 30000 ms with a tick every 1000 ms.
        trains.countDownTimer = new TickCountdownTimer(this, trains.pendingCount * 1000, 1000);
        trains.countDownTimer.start();
    }
}
