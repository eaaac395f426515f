/*
 * Holds the mirror screen's two colour resources and its selected mirror id as a Parcelable, so
 * they survive in a bundle. fromConfigData copies those three values from MirrorConfigData, or
 * uses the defaults when it is null.
 */
package com.elvalia.imagemirrorlib.ui

import android.os.Parcelable
import androidx.annotation.ColorRes
import kotlinx.parcelize.Parcelize
import resources.R

@Parcelize
data class ImageMirrorFragmentSavedState(
    @ColorRes
    val accentColorRes: Int = R.color.blue,
    @ColorRes
    val iconFilterColorRes: Int = R.color.blueLight,
    var selectedMirrorId: Int = 1
) : Parcelable {

    companion object {
        fun fromConfigData(mirrorConfigData: MirrorConfigData?): ImageMirrorFragmentSavedState {
            return if (mirrorConfigData == null) {
                ImageMirrorFragmentSavedState()
            } else {
                ImageMirrorFragmentSavedState(
                    mirrorConfigData.accentColorRes,
                    mirrorConfigData.iconFilterColorRes,
                    mirrorConfigData.selectedMirrorId
                )
            }
        }
    }
}
