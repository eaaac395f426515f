/*
 * Holds the state of one image texture cell and turns it into values the layout can bind directly:
 * visibility as View.VISIBLE or View.GONE ints, and a percent label. The getters return the
 * constructor values. setSelected and setTextureLoadResult change the private vars in place, so an
 * adapter holding this instance sees the new state on its next rebind.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import android.view.View
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadResult
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel

data class ImageTextureItemViewState(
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

    /**
     * The loading indicator shows only when the load result reports progress and the result is
     * either a Loading result or the item is selected. A null result always gives GONE.
     */
    fun loadingVisibility(): Int {
        val isVisible =
            textureLoadResult() is TextureLoadResult.Loading || isSelected()
        return if (textureLoadResult()?.isInProgress() == true && isVisible) View.VISIBLE else View.GONE
    }

    /**
     * This index comes from the TextureSelection passed in, so every item built with the same
     * configuration reports the same value.
     */
    fun selectionIndex(): Int {
        return textureItemViewConfiguration().selectedTextureIndex
    }

    fun downloadVisibility(): Int {
        return if (textureLoadResult()?.isDownloadRequired() ?: false) View.VISIBLE else View.GONE
    }

    /**
     * The percent sign comes before the number, so a progress of 42 gives "%42".
     */
    fun percentText(): String {
        val progress = textureLoadResult()?.progress?.toInt()
        return "%${progress}"
    }

    /**
     * The premium badge shows for a texture flagged premium unless the inherited
     * isPremiumUnlocked() reports it unlocked.
     */
    fun premiumVisibility(): Int {
        return if (textureDataModel().texture.isPremium && !isPremiumUnlocked()) View.VISIBLE else View.GONE
    }
}
