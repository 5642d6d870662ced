/*
 * Handles the retry click on the train result screen: it hides the Retry view, then reloads the
 * trains through FindTrainResult.loadTrains.
 */
package com.ixvara.fragments;

import android.view.View;

class RetryClickListener4 implements View.OnClickListener
{
final FindTrainResult owner;
RetryClickListener4(FindTrainResult findTrainResult) {
 owner = findTrainResult;
}

@Override
public void onClick(View view) {
			owner.Retry.setVisibility(View.GONE);
			owner.loadTrains();
		}

}
