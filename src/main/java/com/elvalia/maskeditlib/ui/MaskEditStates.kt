package com.elvalia.maskeditlib.ui

import com.elvalia.maskeditlib.ui.view.data.BrushType

enum class SaveStatus {
    IDLE,
    STARTED
}

/** While a save runs, the progress shows and the apply button is off. */
data class SaveViewState(val saveStatus: SaveStatus = SaveStatus.IDLE) {
    /**
     * Only STARTED counts as saving.
     */
    fun isSaving() = saveStatus == SaveStatus.STARTED
}

/** The brush in use: its button shows selected. */
data class BrushState(val brushType: BrushType) {
    fun isClearSelected() = brushType == BrushType.CLEAR
    fun isPaintSelected() = brushType == BrushType.PAINT
}

/** Undo and redo are on while there is a stroke to take back or to do again. */
data class HistoryState(val undoCount: Int, val redoCount: Int) {
    /**
     * The counts are numbers of strokes; zero or less turns the button off.
     */
    fun canUndo() = undoCount > 0
    fun canRedo() = redoCount > 0
}
