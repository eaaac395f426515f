package com.elvalia.imagefilterlib.data.preview.provider

import android.graphics.Bitmap
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import filterdata.FilteredBitmapData
import io.reactivex.Single

/**
 * Makes the preview image of the filter list's items that it supports.
 */
interface PreviewDataProvider {
    /**
     * Tells whether this provider can make the preview of the given model.
     */
    fun supports(baseFilterModel: BaseFilterModel): Boolean
    /**
     * The bitmap may be null. The preview arrives as a single FilteredBitmapData.
     */
    fun createPreview(originalSmallBitmap: Bitmap?, baseFilterModel: BaseFilterModel): Single<FilteredBitmapData>
}
