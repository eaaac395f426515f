/*
 * Describes the feature items of the JSON template as a polymorphic family chosen by serial name.
 * It parallels the carousel items, but each kind adds description and hasBadge, and there are no
 * video or lottie kinds.
 */
package com.elvalia.homepagelib.template.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The items of the features widget, told apart by their "type".
 */
@Serializable
internal abstract class FeaturesItemJsonData {

    /**
     * hasBadge is a nullable Boolean, so absent, false and true stay three distinct values.
     */
    @Serializable
    @SerialName("static")
    data class StaticImage(
        val deeplink: String,
        val mediaUri: String? = null,
        val placeholderMediaUri: String? = null,
        val title: String? = null,
        val description: String? = null,
        val hasBadge: Boolean? = null
    ) : FeaturesItemJsonData()

    /**
     * Has the same fields as StaticImage, told apart only by its serial name.
     */
    @Serializable
    @SerialName("animated")
    data class AnimatedImage(
        val deeplink: String,
        val mediaUri: String? = null,
        val placeholderMediaUri: String? = null,
        val title: String? = null,
        val description: String? = null,
        val hasBadge: Boolean? = null
    ) : FeaturesItemJsonData()

    /**
     * Holds two media URIs plus a free-text animationType.
     */
    @Serializable
    @SerialName("beforeafter")
    data class BeforeAfterImage(
        val deeplink: String,
        val mediaUriBefore: String? = null,
        val mediaUriAfter: String? = null,
        val placeholderMediaUri: String? = null,
        val animationType: String? = null,
        val title: String? = null,
        val description: String? = null,
        val hasBadge: Boolean? = null
    ) : FeaturesItemJsonData()

    /**
     * Has no fields, so decoding into it keeps nothing.
     */
    @Serializable
    class Unknown : FeaturesItemJsonData()
}
