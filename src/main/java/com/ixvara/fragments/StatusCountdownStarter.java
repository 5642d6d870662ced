/*
 * Runnable that restarts the detailed screen's countdown. It resets timeoutSeconds from
 * TimeoutConfig, cancels any running timer and starts a StatusCountDownTimer with one-second
 * ticks.
 */
package com.ixvara.fragments;

import com.ixvara.retry.TimeoutConfig;

class StatusCountdownStarter implements Runnable {
    final LiveTrainStatusDetailed detailed;

    StatusCountdownStarter(LiveTrainStatusDetailed detailed) {
        this.detailed = detailed;
    }

    @Override
    public void run() {
        detailed.timeoutSeconds = TimeoutConfig.getTimeoutSeconds();
        // Cancelling first stops an older timer from also decrementing timeoutSeconds.
        if (detailed.countDownTimer != null) {
            detailed.countDownTimer.cancel();
        }
        detailed.countDownTimer = new StatusCountDownTimer(this,
                detailed.timeoutSeconds * 1000, 1000L);
        detailed.countDownTimer.start();
    }
}
