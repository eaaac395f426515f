/*
 * Loads and shows one rewarded ad at a time, tracked by a RewardedAdState that moves from Idle or
 * Failed to Loading, then Loaded, then Showing, and back to Idle. loadAd checks the mode, the skip
 * timer, the state and the ad unit id, then posts the SDK load to the main looper. The load
 * callback attaches the shared full-screen and paid listeners before it stores the ad. showAd
 * routes the caller's callback through fullScreenCallback, which forwards each event, clears it,
 * and starts the next load on dismissal.
 */
package ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.elvalia.adlib.AdReporter
import com.elvalia.adlib.R
import com.elvalia.adlib.AdTimer
import com.elvalia.adlib.adapterName
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import error.reporting.ErrorReporter

class RewardedAdManager(
    private val appContext: Context,
    private val adConfig: AdConfig
) {
    /**
     * Loads go through this main-looper handler, so the SDK call runs on the main thread after the
     * posting method has returned.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the caller's callback for the current show only; it is cleared on dismissal or show
     * failure so a later ad never calls it.
     */
    private var userCallback: FullScreenContentCallback? = null
    private var state: RewardedAdState = RewardedAdState.Idle

    private val paidEventListener = OnPaidEventListener { adValue ->
        reportPaidEvent(adValue)
    }

    /**
     * This one instance is attached to every loaded ad, so it must forward events to whichever
     * userCallback is current.
     */
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            userCallback?.onAdDismissedFullScreenContent()
            userCallback = null

            println("AdManager - AdRewarded : onAdDismissedFullScreenContent")
            AdTimer.saveLastAdShownTime(System.currentTimeMillis())

            // The state must be Idle before loadAd, because loadAd returns early unless canLoad
            // allows it.
            state = RewardedAdState.Idle
            loadAd(appContext)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            userCallback?.onAdFailedToShowFullScreenContent(adError)
            userCallback = null
            // No reload is started here; the next isLoaded or loadAd call will request one from
            // Idle.
            state = RewardedAdState.Idle

            ErrorReporter.reportError(Throwable("AdManager - AdRewarded : ${adError.message}"))
        }

        override fun onAdImpression() {
            super.onAdImpression()
            userCallback?.onAdImpression()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            userCallback?.onAdShowedFullScreenContent()

            System.out.println("AdManager - AdRewarded : onAdShowedFullScreenContent")
            // The shown time is written when showAd starts, here, and again on dismissal, so the
            // latest value follows the most recent event.
            AdTimer.saveLastAdShownTime(System.currentTimeMillis())
        }
    }

    private val loadCallback = object : RewardedAdLoadCallback() {
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            println("AdManager - AdRewarded : onAdLoaded")
            // The listeners are set before the state becomes Loaded, so any ad that showAd can
            // reach already has them.
            rewardedAd.fullScreenContentCallback = fullScreenCallback
            rewardedAd.onPaidEventListener = paidEventListener
            state = RewardedAdState.Loaded(rewardedAd)
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            println("AdManager - AdRewarded : onAdFailedToLoad")
            // Failed allows a later loadAd but does not retry on its own.
            state = RewardedAdState.Failed
        }
    }

    private fun reloadAd() {
        loadAd(appContext)
    }

    // Schedules a new load whenever no ad is ready yet
    fun isLoaded(): Boolean {
        // The posted reload runs after this returns, so the result reflects the current state. For
        // example, from Failed it returns false, and a call made after onAdLoaded returns true.
        if (state !is RewardedAdState.Loaded) handler.post(::reloadAd)
        return state is RewardedAdState.Loaded
    }

    fun loadAd(context: Context) {
        if (adConfig.rewardedInterstitialMode == AdRewardedInterstitialMode.OFF.value) {
            println("AdManager - AdRewarded : AdRewardedInterstitialMode is off, so rewarded interstitial ads will not be loaded")
            return
        }

        if (AdTimer.shouldSkipAds(appContext)) return
        // Loading, Loaded and Showing all stop a second request, so repeated isLoaded calls queue
        // no duplicate loads.
        if (!state.canLoad()) return

        val adUnitId = appContext.getString(R.string.bidding_rewarded)
        // A blank unit id leaves the state unchanged, so every later call stops here too.
        if (adUnitId.isBlank()) return

        // The state is set before the post, so calls made while the load is pending are rejected
        // by canLoad.
        state = RewardedAdState.Loading

        val adRequest = AdRequest.Builder()
            .build()

        handler.post { loadAdRequest(context, adUnitId, adRequest) }
    }

    private fun loadAdRequest(context: Context, adUnitId: String, adRequest: AdRequest) {
        RewardedAd.load(context, adUnitId, adRequest, loadCallback)
    }

    private fun reportPaidEvent(adValue: AdValue) {
        // Revenue is reported only while an ad is held (Loaded or Showing); events that arrive in
        // any other state are dropped.
        val currentState = state as? RewardedAdState.AdHolderState ?: return
        val ad = currentState.rewardedAd

        AdReporter.reportAdRevenue(
            appContext,
            "rewarded",
            ad.adUnitId,
            adapterName(ad.responseInfo),
            adValue
        )
    }

    fun showAd(
        activity: Activity,
        callback: FullScreenContentCallback?,
        userEarnedRewardListener: OnUserEarnedRewardListener?
    ) {
        if (adConfig.rewardedInterstitialMode == AdRewardedInterstitialMode.OFF.value) {
            println("AdManager - AdRewarded : AdRewardedInterstitialMode is off, so rewarded interstitial ads will not be showed")
            return
        }

        // Without a loaded ad, this returns silently and the caller's callback is never invoked.
        val currentState = state as? RewardedAdState.Loaded ?: return

        AdTimer.saveLastAdShownTime(System.currentTimeMillis())
        userCallback = callback
        val rewardedAd = currentState.rewardedAd
        AdTimer.onAdShown(rewardedAd.adUnitId, activity.javaClass.simpleName)
        // Showing blocks new loads until dismissal or a show failure resets the state to Idle.
        state = RewardedAdState.Showing(rewardedAd)

        rewardedAd.show(activity) { rewardItem ->
            notifyReward(userEarnedRewardListener, rewardItem)
        }
    }

    private fun notifyReward(
        userEarnedRewardListener: OnUserEarnedRewardListener?,
        rewardItem: RewardItem
    ) {
        // A null listener means the reward is ignored.
        userEarnedRewardListener?.onUserEarnedReward(rewardItem)
    }
}
