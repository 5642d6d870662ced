/*
 * Touch listener that returns true for every event, marking each touch as handled so the attached
 * view passes none on.
 */
package com.ixvara.indianrailways;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    ConsumeTouchListener(Train_Rail_Fare_Enquiry_ResultsActivity activity) {
	this.activity = activity;
    }

    final Train_Rail_Fare_Enquiry_ResultsActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	return true;
    }

}
