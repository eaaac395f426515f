/*
 * Sends editor usage events to EventBox, one request per call. Four methods name the event after
 * the user's action (apply, error, cancel, click) and attach the module name and a ref string.
 * Undo and redo send bare events. The object keeps no state, so calls may come in any order.
 */
package com.elvalia.photoeditorlib.main

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

object PhotoEditorAnalytics {
    fun logApply(moduleName: String, ref: String) {
        EventBox.trackRequest(
            EventRequest.Builder("lib_apply")
                .addData("module" to moduleName)
                .addData("ref" to ref)
                .build()
        )
    }

    fun logError(moduleName: String, ref: String) {
        EventBox.trackRequest(
            EventRequest.Builder("lib_error")
                .addData("module" to moduleName)
                .addData("ref" to ref)
                .build()
        )
    }

    fun logCancel(moduleName: String, ref: String) {
        EventBox.trackRequest(
            EventRequest.Builder("lib_cancel")
                .addData("module" to moduleName)
                .addData("ref" to ref)
                .build()
        )
    }

    fun logClick(moduleName: String, ref: String) {
        EventBox.trackRequest(
            EventRequest.Builder("lib_click")
                .addData("module" to moduleName)
                .addData("ref" to ref)
                .build()
        )
    }

    /**
     * Unlike the four methods above, undo and redo events carry no module or ref data, so they are
     * not tied to any module.
     */
    fun logRedo() {
        EventBox.trackRequest(
            EventRequest.Builder("redo_clicked")
                .build()
        )
    }

    fun logUndo() {
        EventBox.trackRequest(
            EventRequest.Builder("undo_clicked")
                .build()
        )
    }
}
