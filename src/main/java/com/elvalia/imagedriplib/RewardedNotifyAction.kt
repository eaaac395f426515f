/*
 * A no-argument callback that tells the fragment's rewarded-and-plus view model, if present, that
 * its data changed.
 */
package com.elvalia.imagedriplib

internal class RewardedNotifyAction(private val fragment: ImageDripEditFragment) : () -> Unit {
    override fun invoke() {
        fragment.rewardedAndPlusViewModel?.notifyDataChanged()
    }
}
