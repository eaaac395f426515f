/*
 * Sends one analytics event per choice on the continue-editing sheet. Each public call fills in
 * the choice and the action and passes them to EventBox.
 */
package com.elvalia.dialogslib.editaction

import com.elvalia.dialogslib.continueediting.EditAction
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/** The choices made on the continue-editing sheet. */
object ContinueEditingAnalytics {

    /**
     * The action is the enum name in lower case, so STICKER sends the choice edit_action with the
     * action sticker.
     */
    fun editActionSelected(editAction: EditAction) = send("edit_action", editAction.name.lowercase())

    fun saveWithoutChangesClicked() = send("save", "none")

    fun continueSelected() = send("continue", "none")

    /**
     * Every choice goes under the one event name continue_editing_clicked and is told apart only
     * by its two data fields.
     */
    private fun send(choice: String, action: String) {
        EventBox.trackRequest(
            EventRequest.Builder("continue_editing_clicked")
                .addData("choice" to choice)
                .addData("action" to action)
                .build()
        )
    }
}
