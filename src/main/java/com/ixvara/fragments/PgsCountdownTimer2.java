/*
 * Per-second countdown shown on the TrainsDiverted screen. Each tick writes remainingSeconds into
 * pgsText, and finishing clears the text.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class PgsCountdownTimer2 extends CountDownTimer {
	final CountdownStarter4 starter;

	PgsCountdownTimer2(CountdownStarter4 countdownStarter, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.starter = countdownStarter;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The value is shown before it is decremented, so a start value of 30 first displays 30
		// and then 29.
		this.starter.diverted.pgsText.setText(String.valueOf(this.starter.diverted.remainingSeconds));
		this.starter.diverted.remainingSeconds--;
	}

	@Override
	public void onFinish() {
		this.starter.diverted.countdownTimer.cancel();
		this.starter.diverted.pgsText.setText("");
	}
}
