package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Smallest form for the home page build until the ads area lands.
 */
sealed class NativeAdState {
    data class Loaded(val nativeAd: NativeAd) : NativeAdState()
    object Error : NativeAdState()
}
