/*
 * Runnable that restarts the station form's countdown from TimeoutConfig, with one-second ticks.
 */
package com.ixvara.fragments;

import com.ixvara.retry.TimeoutConfig;

class CountdownStarter2 implements Runnable {
    final LiveStationForm form;

    CountdownStarter2(LiveStationForm form) {
        this.form = form;
    }

    @Override
    public void run() {
        form.pendingRetries = TimeoutConfig.getTimeoutSeconds();
        // Cancelling first keeps an older timer from also decrementing pendingRetries.
        if (form.countDownTimer != null) {
            form.countDownTimer.cancel();
        }
        form.countDownTimer = new ProgressCountDownTimer(this,
                form.pendingRetries * 1000, 1000);
        form.countDownTimer.start();
    }
}
