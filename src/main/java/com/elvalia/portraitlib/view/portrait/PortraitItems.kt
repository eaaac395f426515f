package com.elvalia.portraitlib.view.portrait

import android.graphics.Bitmap
import com.elvalia.portraitlib.view.main.model.Origin

/** An overlay texture: its id and asset path (none for the "no overlay" item). */
data class Portrait(val portraitId: String?, val assetPath: String?)

/**
 * Origin.NONE together with a Portrait of nulls marks the "no overlay" item.
 */
class PortraitDataModel(private val portrait: Portrait, private val origin: Origin) {
    fun getPortrait() = portrait
    fun getOrigin() = origin
}

/** The texture's picture once loaded (null for no overlay). */
class PortraitLoadResult(val bitmap: Bitmap?)

/**
 * loadResult is null in list items and set only in the state posted after a load.
 */
class PortraitItemViewState(
    private val portraitDataModel: PortraitDataModel,
    private val loadResult: PortraitLoadResult? = null
) {
    fun getPortraitDataModel() = portraitDataModel
    fun getLoadResult() = loadResult
}

/**
 * The order of this list gives the positions that selection uses.
 */
class PortraitViewState(private val itemViewStates: List<PortraitItemViewState>) {
    fun getItemViewStates() = itemViewStates
}

/** The loaded texture of the chosen item, for the overlay view. */
class PortraitLoadResultState(private val itemViewState: PortraitItemViewState) {
    fun getItemViewState() = itemViewState
}

/** The size of the items in the selection list. */
class PortraitItemViewConfiguration(val itemSizeDp: Int)
