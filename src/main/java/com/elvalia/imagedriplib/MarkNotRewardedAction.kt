/*
 * A no-argument callback that marks the "imagedriplib" key as not rewarded.
 */
package com.elvalia.imagedriplib

import rewardedads.RewardedAdManager

internal object MarkNotRewardedAction : () -> Unit {
    override fun invoke() {
        RewardedAdManager.markNotRewarded("imagedriplib")
    }
}
