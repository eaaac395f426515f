package app.modules.dialogs.editing

import com.elvalia.dialogslib.continueediting.EditAction

/** The choices of the continue-editing sheet. */
interface ContinueEditingActionListener {
    fun continueWithoutEditing()
    fun copyToExternalStorage()
    /**
     * Only this choice carries data, the EditAction that was picked.
     */
    fun continueWithEditAction(editAction: EditAction)
}
