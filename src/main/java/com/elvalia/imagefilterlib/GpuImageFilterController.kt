/*
 * Builds the single GPUImage filter that the preview draws from the screen state. Each applied
 * item of the state snapshot is turned into its filter by the filter source and set to the item's
 * seek bar value, and several filters are combined in a group. While the last change is still
 * loading, no filter is made.
 */
package com.elvalia.imagefilterlib

import android.content.Context
import com.elvalia.imagefilterlib.ui.ItemViewState
import filter.FilterSource
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter

/**
 * Turns what the screen applies into one GPUImage filter: each applied item's filter, set to its
 * value, in a group.
 */
class GpuImageFilterController(context: Context) {

    private val filterSource = FilterSource(context)

    /** Null while the changed item is still loading: the shown filter then stays. */
    fun createFilter(filterScreenState: FilterScreenState): GPUImageFilter? {
        if (filterScreenState.filterType.isLoading()) return null
        return createFilter(filterScreenState.filterStateSnapshot)
    }

    fun createFilter(filterStateSnapshot: FilterStateSnapshot): GPUImageFilter {
        // blockingFirst waits on the calling thread for each item's filter in turn; items whose
        // filter data comes back null are dropped.
        val filters = filterStateSnapshot.appliedItems().mapNotNull { item ->
            filterSource.createFilter(item.filterData).blockingFirst().data?.also { it.setValue(item) }
        }
        // With nothing applied, a plain GPUImageFilter is returned, which draws the image
        // unchanged; a single filter is used as it is, without a group.
        return when (filters.size) {
            0 -> GPUImageFilter()
            1 -> filters[0]
            else -> GPUImageFilterGroup(filters)
        }
    }

    private fun GPUImageFilter.setValue(item: ItemViewState) {
        // Maps the 0..100 seek bar value to each filter's range: at 50, brightness gets 0,
        // contrast 1 and saturation 1, which change nothing; lookup intensity runs from 0 to 1.
        // Other filter types keep their defaults.
        val progress = item.progress / 100f
        when (this) {
            is GPUImageLookupFilter -> setIntensity(progress)
            is GPUImageBrightnessFilter -> setBrightness(progress - 0.5f)
            is GPUImageContrastFilter -> setContrast(0.5f + progress)
            is GPUImageSaturationFilter -> setSaturation(progress * 2f)
        }
    }
}
