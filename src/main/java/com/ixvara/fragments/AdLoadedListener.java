/*
 * Handles the Facebook ad-loaded callback: it marks the owning result screen's ads as loaded,
 * reloads the main screen through RailApiHelper, and prints any exception.
 */
package com.ixvara.fragments;

import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

import com.ixvara.json.RailApiHelper;

class AdLoadedListener implements FacebookAdLoaded
{
final FindTrainResult result;
AdLoadedListener(FindTrainResult findTrainResult) {
result = findTrainResult;
}

@Override
public void facebookAdLoaded() {
try{
	result.adsLoaded = true;
	RailApiHelper.reloadMainScreen(result.activity);
}	catch(Exception e){e.printStackTrace();}
}

}
