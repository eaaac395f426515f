package com.elvalia.homepagelib.template.internal.json.datasource.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents various types of horizontal items.
 *
 * Serialized polymorphically; each subclass is identified by its serial name.
 */
@Serializable
internal abstract class HorizontalItemJsonData {

    /**
     * Static image item.
     *
     * @property deeplink Action deeplink associated with the item
     * @property mediaUri Source media URI
     * @property placeholderMediaUri Placeholder media URI shown while loading
     * @property hasBadge Indicates that item has badge
     */
    @Serializable
    @SerialName("static")
    data class StaticImage(
        val deeplink: String,
        val mediaUri: String? = null,
        val placeholderMediaUri: String? = null,
        val hasBadge: Boolean? = null
    ) : HorizontalItemJsonData()

    /**
     * Animated image item.
     *
     * @property deeplink Action deeplink associated with the item
     * @property mediaUri Source media URI
     * @property placeholderMediaUri Placeholder media URI shown while loading
     * @property hasBadge Indicates that item has badge
     */
    @Serializable
    @SerialName("animated")
    data class AnimatedImage(
        val deeplink: String,
        val mediaUri: String? = null,
        val placeholderMediaUri: String? = null,
        val hasBadge: Boolean? = null
    ) : HorizontalItemJsonData()

    /**
     * Before/after item, selected by the "beforeafter" discriminator. Only deeplink is required; a
     * JSON object without it fails to decode, while each omitted optional field becomes null
     * rather than an error. It carries two media URIs, one per state, instead of the single
     * mediaUri used by the static and animated items, and animationType is kept as a raw string,
     * so any value the JSON holds is accepted unchecked.
     */
    @Serializable
    @SerialName("beforeafter")
    data class BeforeAfterImage(
        val deeplink: String,
        val mediaUriBefore: String? = null,
        val mediaUriAfter: String? = null,
        val placeholderMediaUri: String? = null,
        val animationType: String? = null,
        val hasBadge: Boolean? = null
    ) : HorizontalItemJsonData()

    /**
     * Item without any properties.
     *
     * Serializes to an empty JSON object.
     */
    @Serializable
    class Unknown : HorizontalItemJsonData()
}
