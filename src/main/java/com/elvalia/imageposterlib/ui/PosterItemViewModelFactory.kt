/*
 * Gives the ViewModelProvider a PosterItemViewModel built from the loaders, the request and the
 * application held here.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.segmentation.SegmentationLoader

/** Makes the poster list's view model with the screen's loaders and request. */
internal class PosterItemViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val gpuImageLoader: GPUImageLoader,
    private val requestData: ImagePosterRequestData?,
    private val app: Application
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked. A PosterItemViewModel is returned whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        PosterItemViewModel(segmentationLoader, gpuImageLoader, requestData, app) as T
}
