/*
 * Handles a rewarded result. It always refreshes the fragment's rewarded data first. On success it
 * shows a result dialog, but only if the app now counts as pro. On failure it shows an error
 * toast.
 */
package com.elvalia.segmentationuilib

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.elvalia.dialogslib.rewarded.RewardedResultDialogFragment
import extensions.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class RewardedResultCallback(
    private val fragment: SegmentationEditFragment,
    private val activity: FragmentActivity,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        fragment.rewardedViewModel?.notifyDataChanged()

        if (success) {
            if (fragment.isAppPro()) {
                // Show success dialog inside the fragment after a little delay if fragment is attached
                activity.lifecycleScope.launch {
                    delay(200L)
                    // The coroutine runs in the activity's scope, so the fragment may have left it
                    // during the 200 ms wait; these checks stop the dialog being shown on a
                    // fragment that is no longer attached.
                    if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
                        RewardedResultDialogFragment.newInstance(true)
                            .show(fragment.childFragmentManager, "RewardedResultDialogFragment")
                    }
                }
            }
        } else {
            activity.showToast(R.string.error)
        }
    }
}
