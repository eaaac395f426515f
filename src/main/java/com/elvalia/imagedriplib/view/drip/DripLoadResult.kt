package com.elvalia.imagedriplib.view.drip

import android.graphics.Bitmap

/** A chosen drip once loaded: its picture (none for the "no drip" item). */
class DripLoadResult(val value: Bitmap?, val data: DripDataModel)
