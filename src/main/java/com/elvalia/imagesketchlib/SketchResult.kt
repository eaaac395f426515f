package com.elvalia.imagesketchlib

import android.graphics.Bitmap

/** The sketched picture, and the file it was written to when it was. */
data class SketchResult(val bitmap: Bitmap, val resultBitmapPath: String?)
