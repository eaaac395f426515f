/*
 * Maps a bitmap saving state to view visibility: the view is shown only while the state is Saving
 * and is gone otherwise.
 */
package com.elvalia.photoeditorlib.main

import android.view.View
import savestate.BitmapSavingState

data class PhotoEditorSaveViewState(
    val bitmapSavingState: BitmapSavingState
) {
    fun getVisibility() = if (bitmapSavingState is BitmapSavingState.Saving) {
        View.VISIBLE
    } else {
        View.GONE
    }

    fun isBitmapSaving(): Boolean {
        return bitmapSavingState !is BitmapSavingState.Saving
    }
}
