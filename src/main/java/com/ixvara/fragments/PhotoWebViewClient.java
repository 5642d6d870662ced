/*
 * Replaces a failed page in the MealChargePhoto WebView with a small HTML page that shows the
 * internet message. That page is built once, from the string resource, when this client is
 * created.
 */
package com.ixvara.fragments;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvara.indianrailways.R;

class PhotoWebViewClient extends WebViewClient {

    final MealChargePhoto photo;
    String errorHtml;

    PhotoWebViewClient(MealChargePhoto photo) {
        this.photo = photo;
        errorHtml = "<html><body><h3><font size=\"12\">" + photo.getString(R.string.internet_message) + "</font></h3></body></html>";

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The request-based and the older code-based error callbacks load the same fallback, so
        // failures are covered by either callback form.
        view.loadData(errorHtml, "text/html", null);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        view.loadData(errorHtml, "text/html", null);

    }
}
