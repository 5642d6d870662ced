/*
 * Colors the result screen's progress bar by data source: blue for LOCAL, red for API, and no
 * change for any other value.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper;

class ProgressBarColorRunnable2 implements Runnable
{
final FindTrainResult result;
final RailApiHelper.DataSource colorSource;
ProgressBarColorRunnable2(FindTrainResult findTrainResult, RailApiHelper.DataSource source) {
    result = findTrainResult;
    colorSource = source;
}

@Override
	public void run() {
		try {
			// Switching on a null colorSource throws a NullPointerException, which the catch
			// prints.
			switch (colorSource) {
            case LOCAL:
                result.progressBar.setBarColor(Color.BLUE);
                break;
            case API:
                result.progressBar.setBarColor(Color.RED);
                break;
				default:
					break;
			}//end switch 
		} catch (Exception e) {
			e.printStackTrace();
		}//end catch
	}

}
