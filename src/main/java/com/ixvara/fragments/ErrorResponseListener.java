/*
 * Handles a Volley error for the train result request. It hides the result screen's progress and
 * shows the server-busy message string, printing any exception raised along the way.
 */
package com.ixvara.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixvara.indianrailways.R;

class ErrorResponseListener implements Response.ErrorListener 
{
final FindTrainResult result;

ErrorResponseListener(FindTrainResult findTrainResult) {
    result = findTrainResult;
}

@Override
public void onErrorResponse(VolleyError error) {
	try
	{
        result.hideProgress();
        result.showMessage(null, result.getString(R.string.railway_server_busy));

	}catch(Exception e){e.printStackTrace();}
}

}
