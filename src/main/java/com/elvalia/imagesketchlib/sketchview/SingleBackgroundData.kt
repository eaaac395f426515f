package com.elvalia.imagesketchlib.sketchview

import android.graphics.Bitmap

/** The picture the single-background mode lays the lines on. */
class SingleBackgroundData(val bitmap: Bitmap)
