package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel

import media.MediaState

/**
 * The items of a carousel widget, each with the media its content loader downloads.
 */
object CarouselItem {

    sealed class Item {
        abstract val key: String
        abstract val deeplink: String

        data class StaticMediaItem(override val key: String, override val deeplink: String, val media: MediaState) : Item()

        data class AnimatedMediaItem(override val key: String, override val deeplink: String, val media: MediaState) : Item()

        data class BeforeAfterItem(
            override val key: String,
            override val deeplink: String,
            val before: MediaState,
            val after: MediaState
        ) : Item()

        data class CrossPromoItem(
            override val key: String,
            override val deeplink: String,
            val firstState: MediaState,
            val secondState: MediaState
        ) : Item()

        data class AdNativeItem(override val key: String, override val deeplink: String) : Item()
    }
}
