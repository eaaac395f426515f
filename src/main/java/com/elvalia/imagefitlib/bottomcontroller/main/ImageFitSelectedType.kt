package com.elvalia.imagefitlib.bottomcontroller.main

/** The three panels of the fit screen. */
enum class ImageFitSelectedType {
    /**
     * Each value has one panel and one tab in ImageFitCompoundView.
     */
    RATIO,
    BACKGROUND,
    BORDER
}
