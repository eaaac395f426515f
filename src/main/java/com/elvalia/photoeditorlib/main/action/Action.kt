package com.elvalia.photoeditorlib.main.action

/**
 * The editor's tabs; PhotoEditorTabConfig parcels them by name.
 */
enum class Action {
    /**
     * Renaming a constant breaks tab configs parcelled under the old name.
     */
    SHOW_CROP_CONTROLLER,
    FIT,
    FILTER,
    BACKGROUND,
    SPIRAL,
    DRIP,
    STICKER,
    TEXT,
    SKETCH,
    PORTRAIT,
    LIGHT_FX,
    SHOW_EFFECT_CONTROLLER,
    ADJUST,
    MIRROR,
    TRANSFORM
}
