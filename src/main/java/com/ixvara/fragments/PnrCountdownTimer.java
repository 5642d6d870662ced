/*
 * Shows the PNR retry countdown. Each tick writes retryCount into pgsText and then decrements it,
 * and finishing clears the text. PnrCountdownStarter sets retryCount before starting this timer.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class PnrCountdownTimer extends CountDownTimer {
    final PnrCountdownStarter starter;

    PnrCountdownTimer(PnrCountdownStarter starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        starter.pnrResult.pgsText.setText(String.valueOf(starter.pnrResult.retryCount));
        --starter.pnrResult.retryCount;
    }

    @Override
    public void onFinish() {
        starter.pnrResult.retryTimer.cancel();
        starter.pnrResult.pgsText.setText("");
    }
}
