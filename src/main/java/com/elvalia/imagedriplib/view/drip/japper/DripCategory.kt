/*
 * Gson-mapped category record with a name, a premium flag, its drip items and per-language titles;
 * every field but id may be null when absent.
 */
package com.elvalia.imagedriplib.view.drip.japper

import com.google.gson.annotations.SerializedName

data class DripCategory(

        @SerializedName("id")
        var id: Int,

        @SerializedName("name")
        var name: String? = "",

        @SerializedName("premium")
        var premium: Boolean? = false,

        @SerializedName("drips")
        var drips: List<DripItem>? = null,

        @SerializedName("translate")
        var dripCategoryTitleTranslates: List<DripCategoryTitle>? = null

)
