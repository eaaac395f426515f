/*
 * Tracks, for each module name, whether a rewarded ad has unlocked it, and runs the show flow that
 * sets that flag. showRewardedAd sends a "clicked" event and builds a FullScreenCallback that
 * shares a holder with this method, so it can clear that holder on dismissal or failure. It then
 * passes the callback and a reward listener to AdManager. When the reward arrives the module is
 * flagged, and the flag stays until markNotRewarded or onFeatureOpened resets it.
 */
package rewardedads

import adevents.RewardedAdEvents
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.elvalia.adlib.AdManager
import kotlin.jvm.internal.Ref

object RewardedAdManager {

    /**
     * Module name to unlocked flag. A name that is missing reads as false, and a repeat mark just
     * overwrites the entry.
     */
    private val rewardedModules = hashMapOf<String, Boolean>()

    /** The same object, for callers that reach it as an instance. */
    @JvmStatic
    val instance: RewardedAdManager get() = this

    fun isRewarded(moduleName: String): Boolean {
        return rewardedModules[moduleName] ?: false
    }

    /**
     * Alias of isRewarded; it reads the same map entry.
     */
    fun isRewardEarned(moduleName: String) = isRewarded(moduleName)

    /**
     * Alias of isRewarded as well.
     */
    fun isRewardGranted(moduleName: String) = isRewarded(moduleName)

    fun markRewardEarned(moduleName: String) {
        rewardedModules[moduleName] = true
    }

    fun markNotRewarded(moduleName: String) {
        rewardedModules[moduleName] = false
    }

    /** A freshly opened feature starts locked again: a reward lasts for one use of the feature. */
    fun onFeatureOpened(moduleName: String) = markNotRewarded(moduleName)

    fun showRewardedAd(
        moduleName: String,
        activity: Activity,
        onAdShowed: (Boolean) -> Unit,
        onRewardEarned: () -> Unit,
    ) {
        RewardedAdEvents.sendEvent("clicked", moduleName)

        // The holder is handed to the callback, which nulls it once the ad closes or fails.
        val rewardAd = Ref.ObjectRef<FullScreenContentCallback?>().apply {
            element = FullScreenCallback(moduleName, this, onAdShowed)
        }

        val rewardListener = Ref.ObjectRef<OnUserEarnedRewardListener?>()
            .apply {
                element = OnUserEarnedRewardListener { reward ->
                    RewardedAdEvents.sendEvent("earned", moduleName)
                    // Sets the same flag as markRewardEarned, before the caller's onRewardEarned
                    // runs, so the callback already sees the module as unlocked.
                    rewardedModules[moduleName] = true
                    onRewardEarned()
                }
            }

        // The reward listener is cleared after its first call, so the reward is handed out once.
        AdManager.showRewardedAd(
            context = activity,
            fullScreenContentCallback = rewardAd.element,
        ) { item ->
            rewardListener.element?.onUserEarnedReward(item)
            rewardListener.element = null
        }
    }

    class FullScreenCallback(
        private val moduleName: String,
        private val ref: Ref.ObjectRef<FullScreenContentCallback?>,
        private val onAdShowed: (Boolean) -> Unit,
    ) : FullScreenContentCallback() {
        /**
         * A dismissal reports true to onAdShowed, whether or not a reward was earned.
         */
        override fun onAdDismissedFullScreenContent() {
            ref.element = null
            onAdShowed(true)
            super.onAdDismissedFullScreenContent()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            // A failed show reports false, and the module flag is left unchanged.
            ref.element = null
            onAdShowed(false)
            super.onAdFailedToShowFullScreenContent(adError)
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            // The "showed" event is sent after the superclass handler runs.
            RewardedAdEvents.sendEvent("showed", moduleName)
        }
    }
}
