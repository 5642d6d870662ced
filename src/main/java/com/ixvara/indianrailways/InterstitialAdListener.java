package com.ixvara.indianrailways;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once the shown one is closed.
 */
class InterstitialAdListener extends AdListener {

    InterstitialAdListener(Indian_Railways_IRCTC_Train_PNR_MainActivity activity) {
        this.activity = activity;
    }

    final Indian_Railways_IRCTC_Train_PNR_MainActivity activity;

    @Override
    public void onAdClosed() {
        activity.loadInterstitialAd();
    }
}
