package com.elvalia.imageposterlib.model

import com.elvalia.imageposterlib.japper.BaseItem
import com.google.gson.annotations.SerializedName

/** One poster as posters.json lists it. */
data class PosterJson(
    @SerializedName("id") val id: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("poster") val poster: String,
    @SerializedName("pro") val pro: Boolean?
)

/** The posters.json document, asset or remote. */
data class PosterList(@SerializedName("posters") val posters: List<PosterJson>?)

/** The asset posters followed by the remote ones; pages counts the lists that held posters. */
data class MappedResponseData(val items: List<BaseItem>, val pages: Int)
