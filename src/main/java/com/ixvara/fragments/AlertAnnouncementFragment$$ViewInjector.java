/*
 * Generated binder for the alert screen: inject takes the ad, toolbar, list, offline message and
 * progress views from the inflated layout into the fragment's fields, failing for any id the
 * layout lacks, and reset sets all five back to null.
 */
package com.ixvara.fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.google.android.gms.ads.AdView;
import com.ixvara.indianrailways.R;

public class AlertAnnouncementFragment$$ViewInjector {
  /**
   * source is the fragment's root view, as passed by ButterKnife.inject in onCreateView.
   */
  public static void inject(Finder finder, AlertAnnouncementFragment target, Object source) {
    target.adView = (AdView) finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.noInternetText = (TextView) finder.findRequiredView(source, R.id.noInternetText, "field 'noInternetText'");
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
  }

  public static void reset(AlertAnnouncementFragment target) {
    target.adView = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.noInternetText = null;
    target.progressBar = null;
  }
}
