package com.elvalia.dialogslib.updateapp

/**
 * How strongly the update sheet asks for an update. Its config parcels it by ordinal, so new
 * constants go at the end.
 */
enum class UpdateType {
    /**
     * The only constant; new ones go after it so parcelled ordinals keep their meaning.
     */
    NICE_TO_UPDATE
}
