package com.elvalia.photoeditorlib.main

import com.elvalia.photoeditorlib.main.action.Action

/**
 * What the editor shows: its tab list, and whether undo and redo have a state to go to.
 */
data class PhotoEditorViewState(
    private val tabConfig: PhotoEditorTabConfig,
    val isUndoEnabled: Boolean = false,
    val isRedoEnabled: Boolean = false
) {
    /**
     * Each call makes a new controller over the config's tabs, in the config's order.
     */
    fun getToolListController() = ToolListController(tabConfig.tabs)

    class ToolListController(private val actionList: List<Action>) {
        fun getActionList(): List<Action> = actionList
    }
}
