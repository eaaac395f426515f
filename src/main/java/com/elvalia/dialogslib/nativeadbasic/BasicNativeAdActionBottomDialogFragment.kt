/*
 * Same sheet as the basic action dialog. It adapts an ActionDialogListener to the OnActionListener
 * that the parent calls, mapping positive to positive and negative to negative.
 */
package com.elvalia.dialogslib.nativeadbasic

import android.os.Bundle
import com.elvalia.dialogslib.basic.BasicActionBottomDialogFragment
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.listener.OnActionListener
import listener.ActionDialogListener

/**
 * The basic yes/no bottom sheet as the editors' exit dialog; the answer goes to the listener and
 * closes it.
 */
class BasicNativeAdActionBottomDialogFragment : BasicActionBottomDialogFragment() {

    companion object {
        /**
         * Uses the parent's KEY_CONFIG, which is the key the parent's onCreateView reads.
         */
        fun newInstance(config: BasicActionDialogConfig) =
            BasicNativeAdActionBottomDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_CONFIG, config) }
            }
    }

    /**
     * Each call replaces the listener set before.
     */
    fun setActionDialogListener(listener: ActionDialogListener?) {
        // A null listener clears the parent's listener, so the buttons then only close the sheet.
        setOnActionListener(listener?.let {
            object : OnActionListener {
                override fun onPositiveActionClicked() = it.onPositiveButtonClicked()
                override fun onNegativeActionClicked() = it.onNegativeButtonClicked()
            }
        })
    }
}
