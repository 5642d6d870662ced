/*
 * Steers navigation inside the live status WebView. After a page finishes loading, a home-page URL
 * runs the site's menu script for the form matching the fragment's formType, unless the user is
 * navigating back. Any other page clears the back flag. Every link is loaded in the same WebView.
 */
package com.ixvara.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvara.gson_models.NtesPreferences.NTES;
import com.ixvara.orm.util.Log;

class LiveStatusWebViewClient extends WebViewClient {
	final TrainLiveStatusFragment owner;

	LiveStatusWebViewClient(TrainLiveStatusFragment trainLiveStatusFragment) {
		this.owner = trainLiveStatusFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			Log.i("LiveStatusURL", url);
			// on the home page, open the form this screen was started for
			if (url.contains("subAction=home")) {
				// goBackInWebView sets navigatingBack. Without this check, stepping back onto the
				// home page would reopen the form at once and trap the user there.
				if (!owner.navigatingBack) {
					// A formType that matches none of the five branches leaves the home page as it
					// is.
					if (this.owner.formType == NTES.LIVE_TRAIN_STATUS_FORM.ordinal()) {
						view.loadUrl("javascript:onMainMenu('spotTrain','');");
					} else if (this.owner.formType == NTES.LIVE_STATION_STATUS_FORM.ordinal()) {
						view.loadUrl("javascript:onMainMenu('liveStation','');");
					} else if (this.owner.formType == NTES.CANCELLED_TRAINS.ordinal()) {
						view.loadUrl("javascript:onMainMenu('excep','EC');");
					} else if (this.owner.formType == NTES.RESHEDULED_TRAIN.ordinal()) {
						view.loadUrl("javascript:onMainMenu('excep','ER');");
					} else if (this.owner.formType == NTES.DIVERTED_TRAINS.ordinal()) {
						view.loadUrl("javascript:onMainMenu('excep','ED');");
					}
				}
			} else  {
				// The flag stays set while on the home page and clears only once a form page
				// loads.
				owner.navigatingBack=false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("LiveStatusURL", url);
		view.loadUrl(url);
		// Loading the URL here and returning true keeps every link inside this WebView rather than
		// handing it to another app.
		return true;
	}

}
