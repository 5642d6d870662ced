// Stand-in for Google Mobile Ads' formats.NativeAd: the type of a native ad; none is ever loaded here.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
