package listener

/** The two answers of an action dialog. */
interface ActionDialogListener {
    fun onPositiveButtonClicked()
    fun onNegativeButtonClicked()
}
