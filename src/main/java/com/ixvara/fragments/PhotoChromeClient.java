/*
 * Mirrors WebView loading progress on the owner's horizontal bar: the bar is visible below 100,
 * hidden at 100, and its value is set either way.
 */
package com.ixvara.fragments;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PhotoChromeClient extends WebChromeClient {

    final MealChargePhoto owner;

    PhotoChromeClient(MealChargePhoto photo) {
        owner = photo;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            owner.horizontalProgressBar.setVisibility(View.GONE);
        } else {
            owner.horizontalProgressBar.setVisibility(View.VISIBLE);
        }

        owner.horizontalProgressBar.setProgress(progress);
    }
}
