package dialogs

/** The action and cancel answers of an action dialog. */
interface ActionDialogListener {
    fun onActionClicked()
    fun onCancelClicked()
}
