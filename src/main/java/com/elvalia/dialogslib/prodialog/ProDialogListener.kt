package com.elvalia.dialogslib.prodialog

/** The taps on the pro sheet's two buttons; the sheet closes after each. */
interface ProDialogListener {
    /**
     * The primary and secondary taps each have their own callback.
     */
    fun onPrimaryButtonClicked()
    fun onSecondaryButtonClicked()
}
