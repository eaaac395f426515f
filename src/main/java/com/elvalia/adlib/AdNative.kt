/*
 * Tracks one native ad through NativeAdState. loadAd builds an AdLoader for the bidding_native
 * unit, and both the ad callback and the failure callback go through setState, which clears
 * isLoading, stores the state and notifies the listener. A new load is blocked only by a running
 * load, a held Loaded ad or a pro user, so after Error a later loadAd call tries again.
 */
package com.elvalia.adlib

import android.app.Activity
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.google.android.gms.ads.AdListener as NetworkAdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

/**
 * One native ad of a screen: loadAd starts a load unless one is running or an ad is held; the listener hears each
 * change of state.
 */
class AdNative {

    interface AdListener {
        fun onAdStateChanged()
    }

    var state: NativeAdState = NativeAdState.NotLoaded
        private set

    private var isLoading = false
    private var listener: AdListener? = null

    fun setAdListener(adListener: AdListener?) {
        listener = adListener
    }

    fun loadAd(activity: Activity) {
        if (isLoading || state is NativeAdState.Loaded || AdTimer.shouldSkipAds(activity)) return
        // Set before the load starts, so a second call made in the meantime returns at the guard.
        isLoading = true
        AdLoader.Builder(activity, activity.getString(R.string.bidding_native))
            .forNativeAd { setState(NativeAdState.Loaded(it)) }
            .withAdListener(object : NetworkAdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) = setState(NativeAdState.Error)
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun setState(newState: NativeAdState) {
        isLoading = false
        state = newState
        listener?.onAdStateChanged()
    }
}
