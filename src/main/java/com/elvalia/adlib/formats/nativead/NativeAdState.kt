package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

/** The native ad: loaded, not loaded yet, or failed. Screens handle the states they show. */
abstract class NativeAdState {
    /**
     * Loaded holds the ad itself; NotLoaded and Error carry nothing.
     */
    class Loaded(val nativeAd: NativeAd) : NativeAdState()
    object NotLoaded : NativeAdState()
    object Error : NativeAdState()
}
