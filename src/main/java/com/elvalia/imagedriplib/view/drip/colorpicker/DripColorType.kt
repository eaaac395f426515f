package com.elvalia.imagedriplib.view.drip.colorpicker

/** A colour cell's place in the strip: the first and last have rounded outer corners. */
enum class DripColorType {
    /**
     * Set by index in DripColorList: index 0 is START and the last index is END.
     */
    START,
    CENTER,
    END
}
