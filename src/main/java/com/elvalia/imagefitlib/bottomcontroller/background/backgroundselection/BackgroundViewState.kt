/*
 * Keeps the background chosen in the panel as an immutable state, with a copy that swaps in a
 * texture selection. It also declares the callbacks for the texture list being shown or hidden.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

import backgroundevent.BackgroundEvent
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureItemSelectionState

/** The background chosen in the background panel. */
data class BackgroundViewState(val selectionState: BackgroundEvent?) {

    fun updateItemSelectionState(textureItemSelectionState: TextureItemSelectionState): BackgroundViewState =
        copy(selectionState = textureItemSelectionState)
}

interface BackgroundDetailVisibilityListener {
    fun onBackgroundDetailShown()

    fun onBackgroundDetailHidden()
}
