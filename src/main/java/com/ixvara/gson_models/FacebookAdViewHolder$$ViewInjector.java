/*
 * Binds and clears the six view fields of a FacebookAdViewHolder. inject looks up each view by id
 * through the ButterKnife Finder and casts it to the field's type; reset nulls the same six
 * fields. ButterKnife finds this class by its $$ViewInjector name suffix, so renaming either class
 * breaks binding.
 */
package com.ixvara.gson_models;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class FacebookAdViewHolder$$ViewInjector
{
  /**
   * findRequiredView throws when an id is absent from source, naming the field from its string in
   * the error; a view of the wrong type fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, FacebookAdViewHolder target, Object source)
  {
    target.nativeAdIcon = ((ImageView)finder.findRequiredView(source, R.id.native_ad_icon, "field 'nativeAdIcon'"));
    target.nativeAdTitle = ((TextView)finder.findRequiredView(source, R.id.native_ad_title, "field 'nativeAdTitle'"));
    target.nativeAdBody = ((TextView)finder.findRequiredView(source, R.id.native_ad_body, "field 'nativeAdBody'"));
    target.nativeAdSocialContext = ((TextView)finder.findRequiredView(source, R.id.native_ad_social_context, "field 'nativeAdSocialContext'"));
    target.nativeAdCallToAction = ((Button)finder.findRequiredView(source, R.id.native_ad_call_to_action, "field 'nativeAdCallToAction'"));
    // divider is a plain View, so it needs no cast.
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  /**
   * Drops every view reference so the holder no longer keeps those views alive.
   */
  public static void reset(FacebookAdViewHolder target)
  {
    target.nativeAdIcon = null;
    target.nativeAdTitle = null;
    target.nativeAdBody = null;
    target.nativeAdSocialContext = null;
    target.nativeAdCallToAction = null;
    target.divider = null;
  }
}
