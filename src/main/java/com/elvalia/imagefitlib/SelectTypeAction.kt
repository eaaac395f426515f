package com.elvalia.imagefitlib

import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType

/** The panel to show under the picture. */
data class SelectTypeAction(val selectedType: ImageFitSelectedType)
