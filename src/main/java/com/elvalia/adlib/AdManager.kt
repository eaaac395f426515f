package com.elvalia.adlib

import android.app.Activity
import android.content.Context
import ads.rewarded.RewardedAdManager
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's ads: the rewarded ad, the interstitial (AdInterstitial) and the native ad. Started by AdAppOpen, which
 * the Application makes at start.
 */
object AdManager {

    private var adConfig = AdConfig()
    private var rewardedAdManager: RewardedAdManager? = null

    /**
     * JvmOverloads gives Java a one-argument form that uses the default config.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, config: AdConfig = AdConfig()) {
        // Later calls return at once, so the first config and managers stay.
        if (rewardedAdManager != null) return
        adConfig = config
        // The manager keeps the application context, while loadAd gets the caller's context.
        rewardedAdManager = RewardedAdManager(context.applicationContext, config).also { it.loadAd(context) }
        // The native ad is loaded once, here at start.
        loadNativeAd(context.applicationContext)
    }

    /**
     * Rewarded ads are on unless the config mode equals the OFF value.
     */
    fun isRewardedEnabled(): Boolean = adConfig.rewardedInterstitialMode != AdRewardedInterstitialMode.OFF.value

    /** True when a rewarded ad is loaded; otherwise a load is started. */
    fun isRewardedAdAvailable(): Boolean = rewardedAdManager?.isLoaded() == true

    /**
     * Shows the rewarded ad; without a loaded one the callback hears at once that it failed to show, and a load is
     * started.
     */
    fun showRewardedAd(
        context: Activity,
        fullScreenContentCallback: FullScreenContentCallback?,
        onUserEarnedReward: (RewardItem) -> Unit
    ) {
        val manager = rewardedAdManager
        if (manager == null || !manager.isLoaded()) {
            // The callback hears error code 3 in the undefined domain synchronously, before this
            // returns.
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(3, "No rewarded ad loaded", AdError.UNDEFINED_DOMAIN))
            return
        }
        manager.showAd(context, fullScreenContentCallback, OnUserEarnedRewardListener(onUserEarnedReward))
    }

    /** Shows the interstitial when one is ready and the interval since the last has passed. */
    fun showInterstitialAd(activity: Activity) {
        // Checked first, so the interstitial is not touched while ads are skipped.
        if (AdTimer.shouldSkipAds(activity)) return
        AdInterstitial.showIfIntervalElapsed(activity)
    }

    /** Preloads the interstitial for the resumed screen. */
    @JvmStatic
    fun onActivityResumed(activity: Activity) {
        if (AdTimer.shouldSkipAds(activity)) return
        // Loads only when no interstitial is held.
        if (AdInterstitial.interstitialAd == null) {
            AdInterstitial.loadInterstitial(activity, false)
        }
    }

    /**
     * Stays NotLoaded when ads were skipped at start.
     */
    private val nativeAdState = MutableStateFlow<NativeAdState>(NativeAdState.NotLoaded)

    private fun loadNativeAd(context: Context) {
        if (AdTimer.shouldSkipAds(context)) return
        AdLoader.Builder(context, context.getString(R.string.bidding_native))
            .forNativeAd { nativeAdState.value = NativeAdState.Loaded(it) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    nativeAdState.value = NativeAdState.Error
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * All three read the same state flow. The nullable one never emits null, because the state
     * type is non-null.
     */
    fun nativeAdFlow(): Flow<NativeAdState> = nativeAdState

    fun currentNativeAd(): NativeAdState = nativeAdState.value

    fun getNativeAdFlow(): Flow<NativeAdState?> = nativeAdState
}
