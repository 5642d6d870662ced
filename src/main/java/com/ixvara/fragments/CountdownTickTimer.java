/*
 * Runs a one-second countdown that writes the result screen's remaining count into its progress
 * text, decreasing the count after each display. When time runs out, it cancels the timer and
 * clears the text.
 */
package com.ixvara.fragments;

import android.os.CountDownTimer;

class CountdownTickTimer extends CountDownTimer 
{
final CountdownStarterRunnable owner;

CountdownTickTimer(CountdownStarterRunnable countdownStarterRunnable,
     long millisInFuture, long countDownInterval) {
 super(millisInFuture, countDownInterval);
 owner = countdownStarterRunnable;
}

@Override
public void onTick(long millisUntilFinished) {
	owner.result.pgsText.setText(owner.result.pendingRequestCount + "");
	owner.result.pendingRequestCount--;
}

@Override
public void onFinish() {
	owner.result.retryTimer.cancel();
	owner.result.pgsText.setText("");
}//end onFinish()

}
