/*
 * Drives the platform locator's countdown label, reading and lowering the shared retryCount that
 * PlatformCountdownRunnable sets before starting the timer.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class PlatformCountdownTimer extends CountDownTimer {
    final PlatformCountdownRunnable owner;

    PlatformCountdownTimer(PlatformCountdownRunnable platformCountdownRunnable, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = platformCountdownRunnable;
    }

    /**
     * Shows the count before decrementing it, so a count of 5 displays 5 and then 4 on the next
     * tick.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        this.owner.locator.pgsText.setText(String.valueOf(this.owner.locator.retryCount));
        PlatformLocator platformLocator = this.owner.locator;
        platformLocator.retryCount--;
    }

    /**
     * Clears the label once the time has run out.
     */
    @Override
    public void onFinish() {
        this.owner.locator.retryTimer.cancel();
        this.owner.locator.pgsText.setText("");
    }
}
