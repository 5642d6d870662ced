/*
 * Each tick shows the fragment's pendingCount and then lowers it, so a 30 second timer displays
 * 30, 29 and so on; when time runs out the fragment's timer is cancelled and the text cleared.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class SecondsCountdownTimer extends CountDownTimer {

    final CountdownStarter5 starter;

    SecondsCountdownTimer(CountdownStarter5 starter5, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        starter = starter5;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        starter.fragment.pgsText.setText(String.valueOf(starter.fragment.pendingCount));
        starter.fragment.pendingCount--;
    }

    @Override
    public void onFinish() {
        starter.fragment.countDownTimer.cancel();
        starter.fragment.pgsText.setText("");
    }
}
