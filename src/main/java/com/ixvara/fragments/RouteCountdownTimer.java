/*
 * Shows the Route retry countdown. Each tick writes counter into pgsText and then decrements it,
 * and finishing clears the text. RouteCountdownStarter sets counter before this timer starts.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class RouteCountdownTimer extends CountDownTimer {
    final RouteCountdownStarter starter;

    RouteCountdownTimer(RouteCountdownStarter starter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        starter.route.pgsText.setText(String.valueOf(starter.route.counter));
        --starter.route.counter;
    }

    @Override
    public void onFinish() {
        starter.route.retryTimer.cancel();
        starter.route.pgsText.setText("");
    }
}
