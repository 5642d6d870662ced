/*
 * On each tick, shows pendingCount from CancelledTrains and then decrements it, so a start of 30
 * displays 30, 29 and so on. On finish it cancels the screen's timer and clears the text.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class TickCountdownTimer extends CountDownTimer {
    final CountdownStarter owner;

    TickCountdownTimer(CountdownStarter owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.trains.pgsText.setText(String.valueOf(owner.trains.pendingCount));
        owner.trains.pendingCount -= 1;
    }

    @Override
    public void onFinish() {
        owner.trains.countDownTimer.cancel();
        owner.trains.pgsText.setText("");
    }
}
