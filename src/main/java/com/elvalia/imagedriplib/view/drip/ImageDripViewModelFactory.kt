/*
 * Builds the drip screen's view models. Any requested class that extends AndroidViewModel gets an
 * ImageDripViewModel made with the segmentation loader, saved fragment state and application.
 * Every other class goes to the stock Android factory.
 */
package com.elvalia.imagedriplib.view.drip

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagedriplib.ImageDripEditFragmentSavedState
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader

internal class ImageDripViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val fragmentSavedState: ImageDripEditFragmentSavedState,
    private val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            @Suppress("UNCHECKED_CAST")
            return ImageDripViewModel(segmentationLoader, fragmentSavedState, app) as T
        }
        // The parent factory builds the remaining classes itself, by reflection on their
        // constructors.
        return super.create(modelClass)
    }
}
