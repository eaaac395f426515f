package com.elvalia.imagefitlib.bottomcontroller.border

/** The margin around the picture, as a fraction (0 to 0.4) of the canvas's shorter side. */
data class BorderModel(val borderScale: Float)
