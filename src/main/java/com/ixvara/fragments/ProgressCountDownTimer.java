/*
 * Countdown started by CountdownStarter2. On each tick it shows the station form's pendingRetries
 * in pgsText and then decrements it. When time runs out it cancels the stored timer and blanks the
 * text.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class ProgressCountDownTimer extends CountDownTimer {
    final CountdownStarter2 starter;

    ProgressCountDownTimer(CountdownStarter2 starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows the value before decrementing, so a start value of 30 displays 30 first, then 29.
        starter.form.pgsText.setText(String.valueOf(starter.form.pendingRetries));
        starter.form.pendingRetries--;
    }

    @Override
    public void onFinish() {
        starter.form.countDownTimer.cancel();
        starter.form.pgsText.setText("");
    }
}
