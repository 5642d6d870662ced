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
        trains.countdown = TimeoutLookup.getTimeoutForRequest(ConfigKey.TIMEOUT);
        if (trains.countdownTimer != null)
            trains.countdownTimer.cancel();
        trains.countdownTimer = new TickCountdownTimer(this, trains.countdown * 1000, 1000);
        trains.countdownTimer.start();
    }
}
