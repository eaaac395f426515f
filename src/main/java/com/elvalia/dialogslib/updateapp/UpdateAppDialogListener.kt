package com.elvalia.dialogslib.updateapp

/** The taps on the update sheet's two buttons; the sheet closes after each. */
interface UpdateAppDialogListener {
    /**
     * Update and Later are the only two outcomes a caller handles.
     */
    fun onUpdateClick()
    fun onLaterClick()
}
