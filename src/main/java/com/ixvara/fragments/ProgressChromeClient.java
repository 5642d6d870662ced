/*
 * Mirrors WebView load progress on the fragment's progress bar. The bar shows while progress is
 * below 100 and hides at 100, and its value is set to the current progress on every call.
 */
package com.ixvara.fragments;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final BookTicketsFragment fragment;
    ProgressChromeClient(BookTicketsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if(newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        fragment.progressBar.setProgress(newProgress);
    }
}
