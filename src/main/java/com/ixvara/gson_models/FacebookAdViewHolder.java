/*
 * Holds one RecyclerView row for a native ad layout. The constructor keeps the root view and its
 * context, binds six child views through ButterKnife's injector, and hides the divider. The bound
 * fields are filled only by that injection step, so anything reading them must run after the
 * constructor.
 */
package com.ixvara.gson_models;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.formats.NativeAd;
import com.ixvara.indianrailways.R;

public class FacebookAdViewHolder extends RecyclerView.ViewHolder {
    View adView;
    Context context;

    /**
     * Fields stay package-private because the injector in this package assigns them directly.
     */
    @InjectView(R.id.native_ad_icon)
    ImageView nativeAdIcon;

    @InjectView(R.id.native_ad_title)
    TextView nativeAdTitle;

    @InjectView(R.id.native_ad_body)
    TextView nativeAdBody;

    @InjectView(R.id.native_ad_social_context)
    TextView nativeAdSocialContext;

    @InjectView(R.id.native_ad_call_to_action)
    Button nativeAdCallToAction;

    @InjectView(R.id.divider)
    View divider;

    public FacebookAdViewHolder(View view) {
        super(view);
        adView = view;
        // Must run before the divider line, since divider is null until injection fills it.
        ButterKnife.inject(this, view);
        context = view.getContext();
        // Hidden on every new holder; GONE keeps the view in the layout but gives it no space.
        divider.setVisibility(View.GONE);
    }

    public void setupView(NativeAd nativeAd, boolean isFacebook) {

    }
}
