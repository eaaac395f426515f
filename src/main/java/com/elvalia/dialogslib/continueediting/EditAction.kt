package com.elvalia.dialogslib.continueediting

/** An editor tool the continue-editing sheet offers; it travels by ordinal and by name. */
enum class EditAction {
    /**
     * Reordering changes the ordinals and renaming changes the names passed on, analytics values
     * among them.
     */
    FILTER, ADJUST, STICKER, TEXT, CROP
}
