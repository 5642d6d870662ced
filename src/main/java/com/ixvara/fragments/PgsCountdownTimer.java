/*
 * Countdown that writes the Search fragment's pendingAttempts into pgsText on each tick and then
 * decrements it. When time runs out, the text is cleared.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class PgsCountdownTimer extends CountDownTimer
{
	final CountdownStarter3 starter;
	
	PgsCountdownTimer(CountdownStarter3 starter, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.starter = starter; 
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		// The value is shown before it is decremented, so a 30-second run displays 30, then 29,
		// and so on downward.
		starter.search.pgsText.setText(String.valueOf(starter.search.pendingAttempts));
		starter.search.pendingAttempts--;
	}

	@Override
	public void onFinish()
	{
		starter.search.retryTimer.cancel();
		starter.search.pgsText.setText("");
	}
}
