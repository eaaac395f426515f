package com.elvalia.imagesketchlib

import android.graphics.Bitmap
import resource.Resource

/** The result picture being made: a loading resource shows the progress over the preview. */
class BitmapResultState(val resource: Resource<Bitmap>?) {
    /**
     * A null resource counts as not loading.
     */
    fun isLoading(): Boolean = resource?.isLoading == true
}
