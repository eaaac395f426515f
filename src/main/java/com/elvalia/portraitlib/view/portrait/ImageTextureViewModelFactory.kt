/*
 * Builds the overlay list's view model from the segmentation loader, saved state and application.
 * The default provider cannot supply these constructor arguments.
 */
package com.elvalia.portraitlib.view.portrait

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.portraitlib.ImagePortraitEditFragmentSavedState
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader

internal class ImageTextureViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val savedState: ImagePortraitEditFragmentSavedState,
    private val app: Application
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ImagePortraitViewModel(segmentationLoader, savedState, app) as T
}
