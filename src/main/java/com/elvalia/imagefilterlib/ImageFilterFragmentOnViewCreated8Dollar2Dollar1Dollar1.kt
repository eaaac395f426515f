/*
 * Handles the outcome of a rewarded ad. It refreshes the rewarded view model, then either
 * schedules a result dialog when a reward was earned or shows an error toast.
 */
package com.elvalia.imagefilterlib

import androidx.fragment.app.FragmentActivity
import com.elvalia.dialogslib.rewarded.RewardedResultDialogFragment
import extensions.showToast
import rewardedads.RewardedAdManager

internal class ImageFilterFragmentOnViewCreated8Dollar2Dollar1Dollar1(
    val fragment: ImageFilterFragment,
    val activity: FragmentActivity
) : (Boolean) -> Unit {
    /**
     * Runs after a delay, so it shows RewardedResultDialogFragment only while the fragment still
     * has an activity, is added and is not detached.
     */
    fun showResultDialog(imageFilterFragment: ImageFilterFragment) {
        val activity = imageFilterFragment.activity
        if (activity == null) return
        if (!imageFilterFragment.isAdded) return
        if (imageFilterFragment.isDetached) return
        RewardedResultDialogFragment.newInstance(
            RewardedAdManager.isRewardEarned("imagefilterlib")
        ).show(
            imageFilterFragment.childFragmentManager,
            "RewardedResultDialogFragment"
        )
    }

    override fun invoke(rewardedType: Boolean) {
        val rewardedViewModelLocal = ImageFilterFragment.getRewardedViewModel(fragment)
        rewardedViewModelLocal?.notifyDataChanged()
        // A true argument with no earned reward does nothing further, while false shows the error
        // string.
        if (rewardedType) {
            if (RewardedAdManager.isRewardEarned("imagefilterlib")) {
                // Clearing every pending callback first means repeated calls leave one dialog
                // post. For example, two calls 100 ms apart produce a single dialog, 200 ms after
                // the second.
                ImageFilterFragment.getCleanupHandler(fragment).removeCallbacksAndMessages(null)
                ImageFilterFragment.getCleanupHandler(fragment).postDelayed({
                    showResultDialog(fragment)
                }, 200L)
            }
        } else {
            activity.showToast(R.string.error)
        }
    }
}
