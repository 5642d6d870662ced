/*
 * Restarts the availability countdown on the given Availability. It reads the availability timeout
 * as a number of seconds, cancels any timer still running, then starts a StatusCountdownTimer that
 * lasts that many seconds and ticks every second.
 */
package com.ixvara.fragments;

import com.ixvara.retry.ConfigKey;
import com.ixvara.retry.TimeoutLookup;

class AvailabilityRefreshTask implements Runnable {
	final Availability availability;

	AvailabilityRefreshTask(Availability availability) {
		this.availability = availability;
	}

	@Override
	public void run() {
		availability.pendingCount = TimeoutLookup.getTimeoutForRequest(ConfigKey.AVAILABILITY);
		if (availability.retryTimer != null) {
			availability.retryTimer.cancel();
		}
		availability.retryTimer = new StatusCountdownTimer(AvailabilityRefreshTask.this, availability.pendingCount * 1000, 1000);
		availability.retryTimer.start();
	}
}
