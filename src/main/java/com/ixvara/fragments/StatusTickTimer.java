/*
 * Countdown owned by a LiveStatusTask. On each tick it writes the detailed screen's timeoutSeconds
 * into pgsText and then decrements it.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class StatusTickTimer extends CountDownTimer {
    final LiveTrainStatusDetailed.LiveStatusTask owner;

    StatusTickTimer(LiveTrainStatusDetailed.LiveStatusTask owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.detailed.pgsText.setText(String.valueOf(owner.detailed.timeoutSeconds));
        owner.detailed.timeoutSeconds--;
    }

    /**
     * Finishing does nothing, so the last number shown stays in pgsText.
     */
    @Override
    public void onFinish() {
    }
}
