/*
 * Mirrors the WebView's page-load progress onto the TrainLiveStatusFragment progress bar. The bar
 * is visible at 0–99 and hidden once progress reaches 100.
 */
package com.ixvara.fragments;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LiveStatusChromeClient extends WebChromeClient {
	final TrainLiveStatusFragment owner;

	LiveStatusChromeClient(TrainLiveStatusFragment trainLiveStatusFragment) {
		this.owner = trainLiveStatusFragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			owner.progressBar.setVisibility(View.GONE);
		} else {
			owner.progressBar.setVisibility(View.VISIBLE);
		}
		owner.progressBar.setProgress(newProgress);
	}
}
