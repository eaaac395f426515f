package com.elvalia.homepagelib.promo.model

import com.google.gson.annotations.SerializedName

/**
 * Promoted apps response.
 */
internal data class PromotedAppResponse(
    @SerializedName("promotedApps") val promotedApps: List<PromotedAppItem>
)
