/*
 * Turns the selected fit mode into a toolbar title taken from the app's string resources.
 */
package com.elvalia.imagefitlib

import android.content.Context
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType

data class FitToolbarTitleViewState(
    val selectedType: ImageFitSelectedType,
) {
    fun getTitle(context: Context): String {
        // The when has no else branch and is used as a value, so adding a new selected type will
        // not compile until it gets a title here.
        return when (selectedType) {
            ImageFitSelectedType.RATIO -> {
                context.getString(R.string.fit_lib_aspect)
            }
            ImageFitSelectedType.BACKGROUND -> {
                context.getString(R.string.pip_lib_background)
            }
            ImageFitSelectedType.BORDER -> {
                context.getString(R.string.border)
            }
        }
    }
}
