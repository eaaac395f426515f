package com.elvalia.dialogslib.listener

/** The two answers of a basic action dialog. */
interface OnActionListener {
    /**
     * BasicActionBottomDialogFragment calls one of the two per tap, then closes itself.
     */
    fun onPositiveActionClicked()
    fun onNegativeActionClicked()
}
