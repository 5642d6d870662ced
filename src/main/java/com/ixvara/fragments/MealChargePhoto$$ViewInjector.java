/*
 * Fills MealChargePhoto's five view fields from source for ButterKnife. findRequiredView throws,
 * naming the field, when an id is missing, and each cast fails if the view has another type, so
 * inject must run on the inflated meal-charge layout.
 */
package com.ixvara.fragments;

import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;
import com.ixvara.other.TouchImageView;

public class MealChargePhoto$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MealChargePhoto target, Object source) {
        target.touchImageView = (TouchImageView) finder.findRequiredView(source, R.id.touchImageView, "field 'touchImageView'");
        target.webViewContainer = finder.findRequiredView(source, R.id.webViewContainer, "field 'webViewContainer'");
        target.horizontalProgressBar = (ProgressBar) finder.findRequiredView(source, R.id.horizontalProgressBar, "field 'horizontalProgressBar'");
        target.webView = (WebView) finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.pleaseWaitTextView = (TextView) finder.findRequiredView(source, R.id.pleaseWaitTextView, "field 'pleaseWaitTextView'");
    }

    /**
     * Nulls every field that inject set and changes nothing on the views themselves.
     */
    public static void reset(MealChargePhoto target) {
        target.touchImageView = null;
        target.webViewContainer = null;
        target.horizontalProgressBar = null;
        target.webView = null;
        target.pleaseWaitTextView = null;
    }
}
