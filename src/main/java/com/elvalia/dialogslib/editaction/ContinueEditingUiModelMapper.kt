/*
 * Pairs each EditAction with its title string for the sheet's rows.
 */
package com.elvalia.dialogslib.editaction

import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.continueediting.EditAction

/** One row of the sheet: the action with its title. */
data class ContinueEditingUiModel(val editAction: EditAction, val titleRes: Int)

/**
 * Stateless mapper used to build the adapter's items.
 */
object ContinueEditingUiModelMapper {

    /**
     * The output keeps the input order and length, so duplicates stay duplicated and an empty list
     * maps to an empty list.
     */
    fun mapToUiModels(actions: List<EditAction>): List<ContinueEditingUiModel> = actions.map {
        ContinueEditingUiModel(
            it, when (it) {
                EditAction.FILTER -> R.string.dialogslib_edit_filter
                EditAction.ADJUST -> R.string.dialogslib_edit_adjust
                EditAction.STICKER -> R.string.dialogslib_edit_sticker
                EditAction.TEXT -> R.string.dialogslib_edit_text
                EditAction.CROP -> R.string.dialogslib_edit_crop
            }
        )
    }
}
