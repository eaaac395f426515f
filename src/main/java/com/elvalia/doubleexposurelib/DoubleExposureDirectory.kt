package com.elvalia.doubleexposurelib

/** Where the double exposure screen keeps its working copy of the photo. */
object DoubleExposureDirectory {
    /**
     * This is a string resource id, not the directory name; it has to be resolved through
     * resources.
     */
    val directory: Int get() = R.string.directory
}
