package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Smallest form for the home page build until the ads area lands.
 */
fun bindNativeAd(nativeAd: NativeAd, adView: NativeAdView, backgroundColor: Int) {
    adView.setBackgroundColor(backgroundColor)
    adView.setNativeAd(nativeAd)
}
