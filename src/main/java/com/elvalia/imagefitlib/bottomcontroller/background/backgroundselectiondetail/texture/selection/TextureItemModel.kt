/*
 * Defines the rows of the texture list. Each subclass supplies its data, load result and selection
 * through the abstract accessors, while the base class keeps the premium-unlocked flag itself. The
 * file also defines how the chosen row is marked, plus a selection holder whose defaults are no
 * row chosen and no indicator.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import androidx.annotation.ColorInt
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadResult
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel

/**
 * A row of the texture list: the "no texture" row or a texture. Pro textures are unlocked for pro
 * users.
 */
sealed class TextureItemModel(
    textureDataModel: TextureDataModel,
    textureLoadResult: TextureLoadResult?,
    isSelected: Boolean,
    textureItemViewConfiguration: TextureSelection
) {
    /**
     * Starts locked; the texture view model sets it for every row from the app's pro status.
     */
    private var premiumUnlocked = false

    abstract fun textureDataModel(): TextureDataModel

    abstract fun textureItemViewConfiguration(): TextureSelection

    abstract fun textureLoadResult(): TextureLoadResult?

    abstract fun isSelected(): Boolean

    abstract fun setSelected(isSelected: Boolean)

    abstract fun setTextureLoadResult(textureLoadResult: TextureLoadResult?)

    /**
     * Property form of textureDataModel(), read through the subclass's override.
     */
    val textureData: TextureDataModel
        get() = textureDataModel()

    fun isPremiumUnlocked(): Boolean = premiumUnlocked

    fun setPremiumUnlocked(premiumUnlocked: Boolean) {
        this.premiumUnlocked = premiumUnlocked
    }
}

/** How rows show the chosen one. */
sealed class SelectedItemIndicator {
    data class Stroke(@ColorInt val color: Int) : SelectedItemIndicator()
    object None : SelectedItemIndicator()
}

data class TextureSelection(
    val selectedTextureIndex: Int = -1,
    val selectedItemIndicator: SelectedItemIndicator = SelectedItemIndicator.None
)
