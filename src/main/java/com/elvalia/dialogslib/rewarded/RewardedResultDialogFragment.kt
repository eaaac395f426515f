/*
 * Shows an alert whose title and message depend on one boolean argument. newInstance sets that
 * argument, and onCreateDialog reads it back from the arguments bundle.
 */
package com.elvalia.dialogslib.rewarded

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.elvalia.adlib.R

/**
 * Tells the user how the rewarded ad ended: the item is unlocked, or the reward was not earned.
 */
class RewardedResultDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the fragment was made without arguments; a bundle without the
        // key reads as false, so the dialog shows the failed texts.
        val isRewarded = requireArguments().getBoolean(KEY_IS_REWARDED)
        // The OK button has no listener, so it only closes the dialog.
        return AlertDialog.Builder(requireContext())
            .setTitle(if (isRewarded) R.string.rewarded_result_unlocked_title else R.string.rewarded_result_failed_title)
            .setMessage(if (isRewarded) R.string.rewarded_result_unlocked_message else R.string.rewarded_result_failed_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val KEY_IS_REWARDED = "KEY_IS_REWARDED"

        @JvmStatic
        fun newInstance(isRewarded: Boolean) = RewardedResultDialogFragment().apply {
            arguments = bundleOf(KEY_IS_REWARDED to isRewarded)
        }
    }
}
