/*
 * Models the rewarded ad lifecycle as three stateless cases and two cases that hold the ad;
 * loading is allowed only from Idle or Failed.
 */
package ads.rewarded

import com.google.android.gms.ads.rewarded.RewardedAd

sealed class RewardedAdState {
    object Idle : RewardedAdState()
    object Loading : RewardedAdState()
    object Failed : RewardedAdState()

    /**
     * Gives Loaded and Showing a shared parent, so reportPaidEvent reads the ad with one cast.
     */
    sealed class AdHolderState(open val rewardedAd: RewardedAd) : RewardedAdState()
    data class Loaded(override val rewardedAd: RewardedAd) : AdHolderState(rewardedAd)
    data class Showing(override val rewardedAd: RewardedAd) : AdHolderState(rewardedAd)

    fun canLoad(): Boolean = this is Idle || this is Failed
}
