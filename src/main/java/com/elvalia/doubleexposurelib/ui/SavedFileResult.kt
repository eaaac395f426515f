package com.elvalia.doubleexposurelib.ui

/** The file that a save wrote. */
data class SavedFileResult(val filePath: String)
