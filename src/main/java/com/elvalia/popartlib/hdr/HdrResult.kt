package com.elvalia.popartlib.hdr

import android.graphics.Bitmap

sealed class HdrResult {
    /**
     * The starting value, until a result is posted.
     */
    object Loading : HdrResult()

    /** [levels]: the photo's brightness cut into [HdrFilterLoader.LEVELS] flat grey steps. */
    data class Success(val levels: Bitmap) : HdrResult()

    /**
     * Posted instead of a result when there is no usable source bitmap.
     */
    data class Error(val throwable: Throwable) : HdrResult()
}
