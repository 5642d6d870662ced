/*
 * Touch listener that finishes the results activity on the first touch event it receives, then
 * returns false so the event is not consumed.
 */
package com.ixvara.indianrailways;

import android.view.MotionEvent;
import android.view.View;

class FinishOnTouchListener2 implements View.OnTouchListener {

    FinishOnTouchListener2(Train_Rail_Fare_Enquiry_ResultsActivity activity) {
	this.activity = activity;
    }

    final Train_Rail_Fare_Enquiry_ResultsActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	activity.finish();
	return false;
    }

}
