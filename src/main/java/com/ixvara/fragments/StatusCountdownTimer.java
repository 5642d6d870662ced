/*
 * Counts down on the Availability screen reached through AvailabilityRefreshTask: each tick
 * displays pendingCount and then decrements it, and on finish the availability retryTimer is
 * cancelled and the text cleared.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class StatusCountdownTimer extends CountDownTimer {

    final AvailabilityRefreshTask refreshTask;

    StatusCountdownTimer(AvailabilityRefreshTask availabilityRefreshTask, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        refreshTask = availabilityRefreshTask;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        refreshTask.availability.pgsText.setText(String.valueOf(refreshTask.availability.pendingCount));
        refreshTask.availability.pendingCount--;
    }

    @Override
    public void onFinish() {
        refreshTask.availability.retryTimer.cancel();
        refreshTask.availability.pgsText.setText("");
    }
}
