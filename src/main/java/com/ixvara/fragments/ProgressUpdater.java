package com.ixvara.fragments;

import android.os.CountDownTimer;

import com.ixvara.retry.TimeoutConfig;

/**
 * Starts the countdown shown in pgsText while the search is pending: one tick a second from the
 * configured timeout, the text cleared at the end.
 */
class ProgressUpdater implements Runnable {

    final CoachLocator locator;

    ProgressUpdater(CoachLocator locator) {
        this.locator = locator;
    }

    @Override
    public void run() {
        locator.retryCount = TimeoutConfig.getTimeoutSeconds();
        if (locator.retryTimer != null) {
            locator.retryTimer.cancel();
        }
        locator.retryTimer = new CountDownTimer(locator.retryCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                locator.pgsText.setText(String.valueOf(locator.retryCount));
                locator.retryCount--;
            }

            @Override
            public void onFinish() {
                locator.pgsText.setText("");
            }
        };
        locator.retryTimer.start();
    }
}
