package com.elvalia.segmentationuilib.views.background.backgroundloader

import android.graphics.Bitmap
import com.elvalia.segmentationuilib.views.background.japper.BackgroundItem

/** The background chosen for the segmentation view. */
sealed class BackgroundLoadResult(open val backgroundItem: BackgroundItem?) {
    /** Nothing chosen yet. */
    object Empty : BackgroundLoadResult(null)
    /** The photo itself behind the subject. */
    class None(backgroundItem: BackgroundItem?) : BackgroundLoadResult(backgroundItem)
    /**
     * Transparent and Asset always have an item; Gallery's may be null, and its bitmap is the
     * picked picture.
     */
    class Transparent(backgroundItem: BackgroundItem) : BackgroundLoadResult(backgroundItem)
    class Asset(override val backgroundItem: BackgroundItem) : BackgroundLoadResult(backgroundItem)
    class Gallery(backgroundItem: BackgroundItem?, val bitmap: Bitmap) : BackgroundLoadResult(backgroundItem)
}
