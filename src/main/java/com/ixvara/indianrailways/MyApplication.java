package com.ixvara.indianrailways;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebSettings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ixvara.history.ScreenId;
import com.ixvara.orm.ActiveAndroid;
import com.solvoza.notificationlist.Apis.Api;
import com.solvoza.notificationlist.utils.LibConstants;

import java.security.MessageDigest;
import java.util.HashMap;

/**
 * The application: initialises the ORM and the backend address before any component runs, and
 * holds what the whole app shares (user agent, signing hash, analytics tracker, interstitial).
 */
public class MyApplication extends Application {

    public enum TrackerType {APP_TRACKER}

    /** The device's web user agent, for page fetches; null when it cannot be read. */
    public static String userAgent;
    /** Base64 SHA-1 of the app's signing certificate, sent with API requests. */
    public static String signatureHash;

    Context appContext;
    final HashMap<TrackerType, Tracker> trackers = new HashMap<>();
    InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ActiveAndroid.initialize(this);
        Api.CLOUD_URL = getString(R.string.cloud_url);
        try {
            if (Build.VERSION.SDK_INT >= 17)
                userAgent = WebSettings.getDefaultUserAgent(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Signature signature = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
            signatureHash = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(signature.toByteArray()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_admob));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public synchronized Tracker getTracker(TrackerType trackerType) {
        if (!trackers.containsKey(trackerType)) {
            trackers.put(trackerType, GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker));
        }
        return trackers.get(trackerType);
    }

    /**
     * Shows the loaded interstitial, unless ads are off, and loads the next one.
     */
    public void showInterstitial(ScreenId screenId) {
        if (LibConstants.showAds && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
