package com.elvalia.doubleexposurelib.model

import com.google.gson.annotations.SerializedName

/** One mask of a list: its icon and picture (asset paths or URLs) and whether it is premium. */
data class MaskItem(
    @SerializedName("id") val maskId: String,
    @SerializedName("icon") val iconUrl: String,
    @SerializedName("mask") val maskUrl: String,
    @SerializedName("premium") val isPro: Boolean? = false
)

/** The masks.json document, asset or remote. */
data class MaskList(@SerializedName("masks") val masks: List<MaskItem>?)

/**
 * Pairs a mask with its origin, which says whether its paths are asset paths or URLs.
 */
data class MaskDataModel(val maskItem: MaskItem, val origin: Origin)

/** The asset masks followed by the remote ones. */
data class MaskDataWrapper(val maskDataModelList: List<MaskDataModel>) {
    companion object {
        /**
         * An empty list, which the selection strip hides.
         */
        fun empty() = MaskDataWrapper(emptyList())
    }
}
