/*
 * Holds the state of the cell that stands for having no texture. It stores the same data, load
 * result, selection flag and configuration as the image variant, but has no display helpers. The
 * adapter shows instances of this type with NoneTextureViewHolder and mutates them in place
 * through setSelected and setTextureLoadResult.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadResult
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel

data class NoneTextureItemViewState(
    private val textureDataModel: TextureDataModel,
    private var textureLoadResult: TextureLoadResult?,
    private var isSelected: Boolean,
    private val textureItemViewConfiguration: TextureSelection
) : TextureItemModel(
    textureDataModel,
    textureLoadResult,
    isSelected,
    textureItemViewConfiguration
) {

    override fun textureDataModel(): TextureDataModel {
        return textureDataModel
    }

    override fun textureItemViewConfiguration(): TextureSelection {
        return textureItemViewConfiguration
    }

    override fun textureLoadResult(): TextureLoadResult? {
        return textureLoadResult
    }

    override fun isSelected(): Boolean {
        return isSelected
    }

    override fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    override fun setTextureLoadResult(
        textureLoadResult: TextureLoadResult?
    ) {
        this.textureLoadResult = textureLoadResult
    }

    companion object {
        /**
         * Builds an unselected item with no load result and an empty data model. It gets its own
         * default TextureSelection instead of a configuration shared with other items.
         */
        fun empty(): NoneTextureItemViewState {
            return NoneTextureItemViewState(
                textureDataModel = TextureDataModel.empty(),
                textureLoadResult = null,
                isSelected = false,
                textureItemViewConfiguration = TextureSelection()
            )
        }
    }
}
