/*
 * Countdown started by StatusCountdownStarter. On each tick it shows the detailed screen's
 * timeoutSeconds in pgsText and then decrements it. On finish it cancels the stored timer and
 * blanks the text.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class StatusCountDownTimer extends CountDownTimer {
    final StatusCountdownStarter starter;

    StatusCountDownTimer(StatusCountdownStarter starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows the value before decrementing, so a 20-second timeout displays 20, then 19.
        starter.detailed.pgsText.setText(String.valueOf(starter.detailed.timeoutSeconds));
        starter.detailed.timeoutSeconds--;
    }

    @Override
    public void onFinish() {
        starter.detailed.countDownTimer.cancel();
        starter.detailed.pgsText.setText("");
    }
}
