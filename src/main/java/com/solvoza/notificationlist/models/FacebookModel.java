/*
 * Extends the base request payload with a Facebook id and a flag for loading a native ad. The
 * loaded ad and its listener are transient, so serialization skips them.
 */
package com.solvoza.notificationlist.models;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

public class FacebookModel extends ApiSendModel{

    public String facebookId;

    public boolean loadNativeAd;

    public transient NativeAd nativeAd;

    transient FacebookAdLoaded facebookAdLoaded;

    public void loadNativeAd(Context context,   FacebookAdLoaded facebookAdLoaded) {}

    public void initializeForNativeAd(){
        // Drops the reference to any previously loaded native ad.
        nativeAd = null;
    }
}
