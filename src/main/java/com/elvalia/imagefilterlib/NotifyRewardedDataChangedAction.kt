package com.elvalia.imagefilterlib

/**
 * A callable that tells the fragment's rewardedViewModel its data changed, and does nothing if
 * there is none.
 */
internal class NotifyRewardedDataChangedAction(private val fragment: ImageFilterFragment) : () -> Unit {
    override fun invoke() {
        fragment.rewardedViewModel?.notifyDataChanged()
    }
}
