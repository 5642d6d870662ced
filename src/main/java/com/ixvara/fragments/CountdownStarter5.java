/*
 * Starts a one-second countdown on TrainsRescheduled, resetting pendingCount to the configured
 * timeout and replacing any running timer; SecondsCountdownTimer then displays and decrements that
 * count.
 */
package com.ixvara.fragments;

import com.ixvara.retry.TimeoutConfig;

class CountdownStarter5 implements Runnable {

    final TrainsRescheduled fragment;

    CountdownStarter5(TrainsRescheduled trainsRescheduled) {
        fragment = trainsRescheduled;
    }

    @Override
    public void run() {
        fragment.pendingCount = TimeoutConfig.getTimeoutSeconds();
        // Cancelling first keeps two timers from decrementing the same pendingCount.
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
        }
        fragment.countDownTimer = new SecondsCountdownTimer(this, fragment.pendingCount * 1000, 1000L);
        fragment.countDownTimer.start();
    }
}
