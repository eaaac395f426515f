/*
 * Plugs into ViewModelProvider so that view models can receive the stored request data, which they
 * cannot get through a no-argument constructor.
 */
package com.elvalia.imagefxlib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Custom ViewModelProvider.AndroidViewModelFactory that creates instance of [ImageFXViewModel].
 * Simply it passes [ImageFxRequestData] to view model.
 * */
class ImageFxViewModelFactory(
  private val app: Application,
  private val requestData: ImageFxRequestData?
) : ViewModelProvider.AndroidViewModelFactory(app) {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // This is true for AndroidViewModel and every subclass of it, so any of these yields
    // ImageFXViewModel; other classes go to the base factory.
    return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
      ImageFXViewModel(
        app,
        requestData
      ) as T
    } else {
      super.create(modelClass)
    }
  }
}
