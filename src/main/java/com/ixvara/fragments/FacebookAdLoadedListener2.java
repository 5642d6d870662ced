/*
 * When the Facebook ad reports that it has loaded, marks the TrainsDiverted screen as having an ad
 * and hands its adLayout to RailApiHelper.loadAd. Any exception is printed and swallowed.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class FacebookAdLoadedListener2 implements FacebookAdLoaded {
	final TrainsDiverted diverted;

	FacebookAdLoadedListener2(TrainsDiverted trainsDiverted) {
		this.diverted = trainsDiverted;
	}

	@Override
	public void facebookAdLoaded() {
		try {
			this.diverted.adLoaded = true;
			RailApiHelper.loadAd(this.diverted.adLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
