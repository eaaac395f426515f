package com.elvalia.maskeditlib.ui.view.data

/** CLEAR erases the subject mask under the brush, PAINT adds to it. */
enum class BrushType {
    /**
     * Declaration order fixes the ordinals: CLEAR is 0, PAINT is 1.
     */
    CLEAR,
    PAINT
}
