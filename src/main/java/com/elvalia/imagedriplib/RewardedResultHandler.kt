/*
 * Handles a rewarded-ad result: it refreshes the rewarded-and-plus view model, shows an error
 * toast on failure, and on success with the reward recorded schedules a result dialog 200 ms
 * later.
 */
package com.elvalia.imagedriplib

import androidx.fragment.app.FragmentActivity
import com.elvalia.dialogslib.rewarded.RewardedResultDialogFragment
import rewardedads.RewardedAdManager
import toast.showToast

internal class RewardedResultHandler(
    private val fragment: ImageDripEditFragment,
    private val activity: FragmentActivity
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        fragment.rewardedAndPlusViewModel?.notifyDataChanged()
        if (success) {
            if (RewardedAdManager.isRewarded("imagedriplib")) {
                // Clears every pending callback and message on the fragment's handler, so only the
                // newest scheduled dialog runs.
                fragment.mainHandler.removeCallbacksAndMessages(null)
                fragment.mainHandler.postDelayed({
                    showResultDialog(fragment)
                }, 200)
            }
        } else {
            showToast(activity, R.string.error)
        }
    }

    companion object {
        private fun showResultDialog(fragment: ImageDripEditFragment) {
            // The fragment may have lost its activity during the delay, so showing is skipped
            // then.
            if (fragment.activity == null || !fragment.isAdded || fragment.isDetached) {
                return
            }

            // The reward status is read again at show time.
            val resultFragment = RewardedResultDialogFragment.newInstance(
                RewardedAdManager.isRewarded(
                    "imagedriplib"
                )
            )
            resultFragment.show(fragment.childFragmentManager, "RewardedResultDialogFragment")
        }
    }
}
