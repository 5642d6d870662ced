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
        owner.trains.pgsText.setText(String.valueOf(owner.trains.countdown));
        owner.trains.countdown -= 1;
    }

    @Override
    public void onFinish() {
        owner.trains.countdownTimer.cancel();
        owner.trains.pgsText.setText("");
    }
}
