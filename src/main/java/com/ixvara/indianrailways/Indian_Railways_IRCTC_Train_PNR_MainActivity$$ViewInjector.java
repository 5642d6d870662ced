/*
 * inject copies two views found in source into the activity's fields. reset sets both back to
 * null, so the activity keeps no view references afterwards.
 */
package com.ixvara.indianrailways;

import butterknife.ButterKnife.Finder;

import com.google.android.gms.ads.AdView;

/**
 * Both views are required; activity_main_list must contain updateToast and adView or injection
 * throws.
 */
public class Indian_Railways_IRCTC_Train_PNR_MainActivity$$ViewInjector {
  public static void inject(Finder finder, Indian_Railways_IRCTC_Train_PNR_MainActivity target, Object source) {
    target.updateToast = finder.findRequiredView(source, R.id.updateToast, "field 'updateToast'");
    // The cast throws if the adView id is bound to anything other than an AdView.
    target.mAdView = (AdView) finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
  }

  public static void reset(Indian_Railways_IRCTC_Train_PNR_MainActivity target) {
    target.updateToast = null;
    target.mAdView = null;
  }
}
