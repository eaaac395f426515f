/*
 * Function object that tells the fragment's rewarded view model, if present, to refresh its data.
 */
package com.elvalia.segmentationuilib

internal class RewardedDataRefresher(
    private val fragment: SegmentationEditFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.rewardedViewModel?.notifyDataChanged()
    }
}
