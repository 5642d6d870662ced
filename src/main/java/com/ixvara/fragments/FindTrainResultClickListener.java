/*
 * Forwards a click to FindTrainResult.applySort with the clicked view's id, so one listener can
 * serve several sort controls.
 */
package com.ixvara.fragments;

import android.view.View;

class FindTrainResultClickListener implements View.OnClickListener
{
final FindTrainResult result;

FindTrainResultClickListener(FindTrainResult findTrainResult) {
    result = findTrainResult;
}

@Override
	public void onClick(View view) {
		result.applySort(view.getId());
	}

}
