/*
 * Groups the carousel item kinds under one sealed Item. Every item has a key, a deeplink, fixed
 * empty texts and a shared CTA background. Two getters pick a MediaState's source by kind:
 * imageUrl reads the main or after media, and backgroundUrl reads only a cross-promo item's first
 * state.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel

import androidx.annotation.DrawableRes
import com.elvalia.homepagelib.R
import media.MediaState
import text.TextState

/**
 * The items of a carousel widget, each with the media its content loader downloads.
 */
object CarouselItem {

    sealed class Item {
        /**
         * Unlike the JSON models, the item carries a key next to its deeplink.
         */
        abstract val key: String
        abstract val deeplink: String

        /** The card's texts; the template's carousel items carry media only, so they start empty. */
        val title: TextState = TextState.Text("")
        /**
         * Like title, these body properties stay out of each subclass's equals, hashCode and copy,
         * which use constructor fields only.
         */
        val description: TextState = TextState.Text("")
        val ctaText: TextState = TextState.Text("")
        /**
         * Every item reuses the same badge background drawable for its CTA.
         */
        @DrawableRes val ctaBackgroundRes: Int = R.drawable.hpt_top_bar_badge_background
        /**
         * Null for every kind except CrossPromoItem, and null there too when firstState has no
         * source.
         */
        val backgroundUrl: String? get() = (this as? CrossPromoItem)?.firstState?.source
        /**
         * An AdNativeItem yields null. A before-after item shows its after media, so before=a.jpg
         * and after=b.jpg give b.jpg. A cross-promo item shows its second state.
         */
        val imageUrl: String?
            get() = when (this) {
                is StaticMediaItem -> media.source
                is AnimatedMediaItem -> media.source
                is BeforeAfterItem -> after.source
                is CrossPromoItem -> secondState.source
                is AdNativeItem -> null
            }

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

        /**
         * Has no media, so both URL getters return null for it.
         */
        data class AdNativeItem(override val key: String, override val deeplink: String) : Item()
    }
}
