package com.elvalia.imagefitlib

import android.view.View
import backgroundevent.BackgroundEvent
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemSelectionState

/**
 * The background on show. A premium texture that is not unlocked swaps the done button for the
 * pro choice, which names the texture by its id.
 */
data class SelectedBackground(val backgroundModel: BackgroundEvent?) {

    /**
     * This is null for every background that is not a texture, so the id is null and done shows.
     */
    private val textureSelection: TextureItemSelectionState?
        get() = backgroundModel as? TextureItemSelectionState

    val backgroundId: String?
        get() = textureSelection?.textureItemViewState?.textureDataModel()?.texture?.textureId

    /**
     * The pro choice and the done button are never visible together.
     */
    fun accessProItemVisibility(): Int =
        if (textureSelection?.isRewardedSelection == true) View.VISIBLE else View.GONE

    fun doneVisibility(): Int =
        if (textureSelection?.isRewardedSelection == true) View.GONE else View.VISIBLE
}
