/*
 * Restarts the retry countdown on the result screen. It sets the counter to the configured timeout
 * seconds, cancels any timer already running, and starts a new one that ticks once a second.
 */
package com.ixvara.fragments;

import com.ixvara.retry.TimeoutConfig;

class CountdownStarterRunnable implements Runnable
{
final FindTrainResult result;

CountdownStarterRunnable(FindTrainResult findTrainResult) {
    result = findTrainResult;
}

@Override
	public void run() {
	    result.pendingRequestCount = TimeoutConfig.getTimeoutSeconds();
	    if(result.retryTimer != null)
	    {
	    	result.retryTimer.cancel();
	    }//end if
	    result.retryTimer = new CountdownTickTimer(this,result.pendingRequestCount * 1000,1000);
	    result.retryTimer.start();
	}

}
