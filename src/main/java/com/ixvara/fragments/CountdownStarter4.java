/*
 * Restarts the TrainsDiverted countdown. It sets remainingSeconds from TimeoutConfig and cancels
 * any earlier timer, then starts a PgsCountdownTimer2 that lasts that many seconds and ticks every
 * second.
 */
package com.ixvara.fragments;

import com.ixvara.retry.TimeoutConfig;

class CountdownStarter4 implements Runnable {
	final TrainsDiverted diverted;

	CountdownStarter4(TrainsDiverted trainsDiverted) {
		this.diverted = trainsDiverted;
	}

	@Override
	public void run() {
		diverted.remainingSeconds = TimeoutConfig.getTimeoutSeconds();
		if (diverted.countdownTimer != null) {
			diverted.countdownTimer.cancel();
		}
		diverted.countdownTimer = new PgsCountdownTimer2(CountdownStarter4.this, diverted.remainingSeconds * 1000, 1000);
		diverted.countdownTimer.start();
	}
}
