/*
 * Hands the application and the shared saved state to each SketchViewModel it makes; whatever
 * class is asked for, it returns a SketchViewModel cast to that type.
 */
package com.elvalia.imagesketchlib.editview

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState

/** Makes the sketch view model with the screen's saved state. */
internal class SketchViewModelFactory(
    private val application: Application,
    private val savedState: SketchEditFragmentSavedState
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SketchViewModel(application, savedState) as T
}
