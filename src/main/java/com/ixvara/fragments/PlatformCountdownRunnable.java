/*
 * Starts or restarts the platform locator's retry countdown: it resets retryCount from
 * TimeoutConfig and runs a PlatformCountdownTimer for that many seconds, ticking once per second.
 */
package com.ixvara.fragments;

import com.ixvara.retry.TimeoutConfig;

class PlatformCountdownRunnable implements Runnable {
    final PlatformLocator locator;

    PlatformCountdownRunnable(PlatformLocator platformLocator) {
        this.locator = platformLocator;
    }

    @Override
    public void run() {
        this.locator.retryCount = TimeoutConfig.getTimeoutSeconds();
        // The old timer is cancelled first so that two countdowns never lower the same retryCount
        // and write the same label; for example, a timeout of 10 gives a 10000 ms timer.
        if (this.locator.retryTimer != null) {
            this.locator.retryTimer.cancel();
        }
        this.locator.retryTimer = new PlatformCountdownTimer(this, (long) (this.locator.retryCount * 1000), 1000);
        this.locator.retryTimer.start();
    }
}
