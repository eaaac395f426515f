/*
 * Describes the carousel items of the JSON template as a polymorphic family. kotlinx.serialization
 * picks a subclass by the serial name in the discriminator field. Each subclass needs a deeplink,
 * while its media URIs and title default to null when absent.
 */
package com.elvalia.homepagelib.template.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The items of a carousel, told apart by their "type".
 */
@Serializable
internal abstract class CarouselItemJsonData {

    /**
     * A missing deeplink fails decoding, since it has no default value.
     */
    @Serializable
    @SerialName("static")
    data class StaticImage(
        val deeplink: String,
        val mediaUri: String? = null,
        val placeholderMediaUri: String? = null,
        val title: String? = null
    ) : CarouselItemJsonData()

    /**
     * Has the same fields as StaticImage; only the serial name "animated" tells the two apart.
     */
    @Serializable
    @SerialName("animated")
    data class AnimatedImage(
        val deeplink: String,
        val mediaUri: String? = null,
        val placeholderMediaUri: String? = null,
        val title: String? = null
    ) : CarouselItemJsonData()

    /**
     * Has the same fields as StaticImage, told apart only by its serial name.
     */
    @Serializable
    @SerialName("video")
    data class Video(
        val deeplink: String,
        val mediaUri: String? = null,
        val placeholderMediaUri: String? = null,
        val title: String? = null
    ) : CarouselItemJsonData()

    /**
     * Holds one media URI per side, and animationType as a raw string that decoding does not check
     * against any set of values.
     */
    @Serializable
    @SerialName("beforeafter")
    data class BeforeAfterImage(
        val deeplink: String,
        val mediaUriBefore: String? = null,
        val mediaUriAfter: String? = null,
        val placeholderMediaUri: String? = null,
        val animationType: String? = null,
        val title: String? = null
    ) : CarouselItemJsonData()

    /**
     * Has the same field set as StaticImage; the "lottie" serial name is all that marks it.
     */
    @Serializable
    @SerialName("lottie")
    data class Lottie(
        val deeplink: String,
        val mediaUri: String? = null,
        val placeholderMediaUri: String? = null,
        val title: String? = null
    ) : CarouselItemJsonData()

    @Serializable
    class Unknown : CarouselItemJsonData()
}
