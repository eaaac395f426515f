package com.elvalia.adlib

import android.app.Activity
import android.view.ViewGroup
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.bindNativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The native ad of a screen's exit panel (the view R.id.layout_admob_native_exit): the app's loaded native ad is put
 * into the panel's R.id.exit_native_ad_container.
 */
object ExitAdProvider {

    @JvmStatic
    fun loadExitAd(activity: Activity) {
        // Screens without the exit panel return here before any ad state is read.
        val container = activity.findViewById<ViewGroup>(R.id.exit_native_ad_container) ?: return
        val state = AdManager.currentNativeAd()
        // Without a loaded ad the panel keeps whatever it already shows; only a Loaded state
        // replaces it.
        if (AdTimer.shouldSkipAds(activity) || state !is NativeAdState.Loaded) return
        // Not attached on inflate; it is added by hand below, after the old view is cleared.
        val adView = activity.layoutInflater.inflate(R.layout.admob_native_ad_no_media, container, false) as NativeAdView
        bindNativeAd(state.nativeAd, adView, -1)
        // Cleared right before adding, so repeated calls leave at most one ad view in the panel.
        container.removeAllViews()
        container.addView(adView)
    }

    /** A screen coming back fills its panel if it is still empty. */
    @JvmStatic
    fun resume(activity: Activity) {
        val container = activity.findViewById<ViewGroup>(R.id.exit_native_ad_container) ?: return
        // An empty panel is refilled; a panel already holding a view is left as it is.
        if (container.childCount == 0) loadExitAd(activity)
    }

    /** After a purchase the panel shows no ad. */
    @JvmStatic
    fun removeAds(activity: Activity) {
        activity.findViewById<ViewGroup>(R.id.exit_native_ad_container)?.removeAllViews()
    }
}
