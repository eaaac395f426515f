package com.elvalia.adlib

import android.content.Context
import android.util.Log
import subscription.isAppPro

/**
 * Shared ad bookkeeping: when the last full-screen ad was shown, which unit showed on which screen, and whether ads
 * are skipped for this user.
 */
object AdTimer {

    /**
     * Zero until saveLastAdShownTime is first called. It lives in memory only, so it resets with
     * the process.
     */
    @JvmStatic
    var lastAdShownTime = 0L
        private set

    @JvmStatic
    fun saveLastAdShownTime(time: Long) {
        lastAdShownTime = time
    }

    /**
     * Logs only; lastAdShownTime is left as it was.
     */
    @JvmStatic
    fun onAdShown(adUnitId: String, screenName: String) {
        Log.d("AdManager", "ad shown: $adUnitId on $screenName")
    }

    /** A pro user sees no ads. */
    @JvmStatic
    fun shouldSkipAds(context: Context): Boolean = isAppPro(context)
}
