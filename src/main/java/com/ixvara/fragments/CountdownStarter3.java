/*
 * Restarts the Search fragment's on-screen countdown. Any running timer is cancelled, then a
 * PgsCountdownTimer is started for the configured default timeout.
 */
package com.ixvara.fragments;

import com.ixvara.retry.ConfigKey;
import com.ixvara.retry.TimeoutLookup;

class CountdownStarter3 implements Runnable
{
	final Search search;
	
	CountdownStarter3(Search search)
	{
		this.search = search; 
	}

	@Override
	public void run()
	{
		if (search.retryTimer != null)
			search.retryTimer.cancel();
		// The timeout is in seconds. For a value of 30, the timer runs 30000 ms and ticks every
		// 1000 ms.
		search.pendingAttempts = TimeoutLookup.getTimeoutForRequest(ConfigKey.DEFAULT_TIMEOUT);
		search.retryTimer = new PgsCountdownTimer(this, search.pendingAttempts * 1000, 1000);
		search.retryTimer.start();					
	}

}
