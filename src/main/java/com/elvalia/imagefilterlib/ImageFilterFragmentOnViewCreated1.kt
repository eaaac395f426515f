/*
 * When invoked, marks the reward as earned in RewardedAdManager under the key "imagefilterlib".
 */
package com.elvalia.imagefilterlib

import rewardedads.RewardedAdManager

internal object ImageFilterFragmentOnViewCreated1 : () -> Unit {
    override fun invoke() {
        RewardedAdManager.markRewardEarned("imagefilterlib")
    }
}
