/*
 * Describes a horizontal home-page row as plain values: a list of items and an optional row style.
 * Every item carries the fields the row needs to draw and open a card: id, name, loaded flag,
 * badge, margins, title and deeplink. Each of the three item kinds adds its own media. The
 * animated and content kinds turn their two media into a background URL and an image URL. The
 * before/after kind keeps before, after and overlay media plus an animation type, and leaves their
 * use to the view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals

import androidx.annotation.ColorRes
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.common.BeforeAfterAnimationType
import media.MediaState
import text.TextState

data class HorizontalState(val items: List<HorizontalItem>, val style: StyleState?) {

    sealed class HorizontalItem {
        abstract val id: String
        abstract val name: String
        abstract val isLoaded: Boolean
        abstract val badge: Badge?
        abstract val marginStart: Int
        abstract val marginTop: Int
        abstract val marginEnd: Int
        abstract val title: TextState
        abstract val deeplink: String
        /**
         * These are fixed resource ids, the same for every subclass and read on each access.
         * Because they live in the sealed parent's body rather than in a data class constructor,
         * they are left out of equals, hashCode and copy.
         */
        @get:ColorRes val backgroundColor: Int get() = R.color.hpt_section_background_light
        @get:ColorRes val indicatorColor: Int get() = R.color.hpt_badge_background_color
        @get:ColorRes val textColor: Int get() = R.color.hpt_title_text_color_light

        data class AnimatedHorizontalStateItem(
            override val id: String,
            override val name: String,
            override val isLoaded: Boolean,
            override val badge: Badge?,
            override val marginStart: Int,
            override val marginTop: Int,
            override val marginEnd: Int,
            val firstMedia: MediaState,
            val secondMedia: MediaState,
            override val title: TextState,
            override val deeplink: String
        ) : HorizontalItem() {
            /**
             * The first media's source is the background and the second's is the image. Either is
             * null when that media's source is null.
             */
            val backgroundImageUrl: String? get() = firstMedia.source
            val imageUrl: String? get() = secondMedia.source
        }

        data class ItemContent(
            override val id: String,
            override val name: String,
            override val isLoaded: Boolean,
            override val badge: Badge?,
            override val marginStart: Int,
            override val marginTop: Int,
            override val marginEnd: Int,
            val contentState: MediaState,
            val thumbnailState: MediaState,
            override val title: TextState,
            override val deeplink: String
        ) : HorizontalItem() {
            /**
             * Here the thumbnail's source is the background and the content's source is the image.
             * That is the reverse of the constructor's order of the two fields.
             */
            val backgroundImageUrl: String? get() = thumbnailState.source
            val imageUrl: String? get() = contentState.source
        }

        data class BeforeAfterHorizontalStateItem(
            override val id: String,
            override val name: String,
            override val isLoaded: Boolean,
            override val badge: Badge?,
            override val marginStart: Int,
            override val marginTop: Int,
            override val marginEnd: Int,
            val beforeMedia: MediaState,
            val afterMedia: MediaState,
            val overlayImage: MediaState,
            override val title: TextState,
            val animationType: BeforeAfterAnimationType,
            override val deeplink: String
        ) : HorizontalItem()
    }

    data class Badge(val text: String, @ColorRes val textColor: Int, @ColorRes val backgroundColor: Int)

    data class StyleState(@ColorRes val backgroundColor: Int)
}
