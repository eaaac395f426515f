package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import android.graphics.Bitmap
import backgroundevent.BackgroundEvent
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemModel as TextureRow

/**
 * A texture background: the row at [position] of the texture list. A pro texture that is not
 * unlocked is a rewarded selection, which brings the pro choice.
 */
open class TextureItemSelectionState(
    val position: Int,
    val textureItemViewState: TextureRow
) : BackgroundEvent {

    /**
     * Free textures are never rewarded, and a premium one stops being rewarded once its row is
     * unlocked. It is read each time, so it follows later setPremiumUnlocked calls.
     */
    val isRewardedSelection: Boolean
        get() = textureItemViewState.textureDataModel().texture.isPremium && !textureItemViewState.isPremiumUnlocked()
}

/** A texture the user picked, still to be loaded by the texture view model. */
class TextureItemModel(position: Int, textureItemViewState: TextureRow) :
    TextureItemSelectionState(position, textureItemViewState) {

    /**
     * This is another name for textureItemViewState; both return the same row.
     */
    val textureItem: TextureRow
        get() = textureItemViewState
}

/** A texture whose image is loaded (none for the "no texture" row): what the background draws. */
class TextureModel(position: Int, textureItemViewState: TextureRow, val bitmap: Bitmap?) :
    TextureItemSelectionState(position, textureItemViewState)

/** The rows of the texture list and the chosen one. */
data class TextureItemViewConfiguration(
    val textureItemList: List<TextureRow>,
    val selectedTextureIndex: Int
)

/**
 * Category names, with the row index each category starts at.
 */
data class TextureCategoryViewState(
    val textureCategoryDataInfoList: com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureCategoryDataInfoList
)
