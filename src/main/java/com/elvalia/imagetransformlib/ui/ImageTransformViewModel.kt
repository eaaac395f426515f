/*
 * Holds the current view state in LiveData. It starts as horizontal, restoreState replaces it with
 * the saved type, and each setter publishes a new state for the fragment's observer.
 */
package com.elvalia.imagetransformlib.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class ImageTransformViewModel : ViewModel() {

    private val data: MutableLiveData<ImageTransformViewState> = MutableLiveData()

    init {
        data.value = ImageTransformViewState.createHorizontal()
    }

    fun restoreState(fragmentSavedState: ImageFragmentSavedState) {
        // Replaces any earlier value, including the horizontal one from init.
        data.value = ImageTransformViewState(transformationType = fragmentSavedState.transformationType)
    }

    fun getState(): LiveData<ImageTransformViewState> = data

    fun setHorizontal() {
        data.value = ImageTransformViewState.createHorizontal()
    }

    fun setRotate() {
        data.value = ImageTransformViewState.createRotate()
    }

    fun setVertical() {
        data.value = ImageTransformViewState.createVertical()
    }
}
