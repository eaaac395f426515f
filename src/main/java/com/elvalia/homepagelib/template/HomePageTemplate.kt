/*
 * Immutable model of the home page layout, built from nested data classes: the container, top bar,
 * carousel list, tool and feature sections are required, while gallery, horizontal and floating
 * action may be null. Sections with several looks use sealed Item classes, so a renderer can match
 * AnimatedImage, StaticImage and BeforeAfterImage exhaustively. Fields with resource annotations
 * hold Android resource ids; media fields are strings, mostly nullable.
 */
package com.elvalia.homepagelib.template

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elvalia.homepagelib.template.internal.ui.common.BeforeAfterAnimationType
import kotlinx.coroutines.flow.Flow

/**
 * The home page template: every section mapped from the merged JSON, styled by one theme.
 */
data class HomePageTemplate(
    val container: HomePageTemplateContainer,
    val topBar: HomePageTemplateTopBar,
    val carousels: List<HomePageTemplateCarousel>,
    val gallery: HomePageTemplateGallery?,
    val tool: HomePageTemplateTool,
    val feature: HomePageTemplateFeature,
    val horizontal: HomePageTemplateHorizontal?,
    val floatingAction: HomePageTemplateFloatingAction?
) {
    /**
     * The only nullable colour id in the template; other sections require one or, as in
     * horizontal, make the whole Style nullable.
     */
    data class HomePageTemplateContainer(@ColorRes val backgroundColor: Int?)

    /**
     * Text is required; icon and badge are optional.
     */
    data class HomePageTemplateTopBar(
        val text: Text,
        val icon: Icon?,
        val badge: Badge?,
        @ColorRes val backgroundAction: Int
    ) {
        data class Text(
            val text: String,
            @ColorRes val textColor: Int,
            @DimenRes val textSizeResId: Int
        )

        /**
         * deeplink defaults to null, so an icon may carry no link.
         */
        data class Icon(
            val name: String,
            @DrawableRes val drawable: Int,
            @ColorRes val tintColor: Int,
            val deeplink: String? = null
        )

        /**
         * Holds a literal text and a string id side by side. hideBadgeFlowProvider is a function,
         * so the Flow is obtained when it is called rather than stored; data class equality
         * compares the lambda by reference, so two badges with equal fields but different lambdas
         * are not equal.
         */
        data class Badge(
            val text: String?,
            @StringRes val textRes: Int,
            /** A true value hides the badge. */
            val hideBadgeFlowProvider: () -> Flow<Boolean>,
            @DrawableRes val iconDrawable: Int,
            @ColorRes val textColor: Int,
            @DrawableRes val backgroundDrawable: Int,
            val deeplink: String? = null
        )
    }

    /**
     * Heading shared by the gallery, tool, feature and horizontal sections; its deeplink defaults
     * to an empty string rather than null.
     */
    data class HomePageTemplateTitle(
        val id: String,
        val text: String,
        @DimenRes val textSize: Int,
        @ColorRes val textColor: Int,
        val deeplink: String = ""
    )

    /**
     * autoScroll and backgroundColor apply to the whole carousel; media comes per item.
     */
    data class HomePageTemplateCarousel(
        val items: List<Item>,
        val autoScroll: Boolean,
        @ColorRes val backgroundColor: Int
    ) {
        /**
         * Every carousel item has a deeplink and an optional title; subtypes differ in their media
         * URLs, and BeforeAfterImage also names its animation type.
         */
        sealed class Item {
            abstract val deeplink: String
            abstract val title: String?

            data class StaticImage(
                override val deeplink: String,
                override val title: String?,
                val mediaUrl: String?,
                val placeholderUrl: String?
            ) : Item()

            data class AnimatedImage(
                override val deeplink: String,
                override val title: String?,
                val animatedUrl: String?,
                val placeholderUrl: String?
            ) : Item()

            data class BeforeAfterImage(
                override val deeplink: String,
                override val title: String?,
                val beforeUrl: String?,
                val afterUrl: String?,
                val placeholderUrl: String?,
                val animationType: BeforeAfterAnimationType
            ) : Item()
        }
    }

    /**
     * Paging values for the gallery section as plain ints; nothing here relates page, itemCount
     * and maxPage to each other.
     */
    data class HomePageTemplateGallery(
        val title: HomePageTemplateTitle?,
        val page: Int,
        val itemCount: Int,
        val maxPage: Int,
        @ColorRes val backgroundColor: Int
    )

    /**
     * Item has one subtype, Icon, so every tool entry is an icon.
     */
    data class HomePageTemplateTool(
        val items: List<Item>,
        val title: HomePageTemplateTitle?
    ) {
        sealed class Item {
            /**
             * Only tool icons carry an eventName and the isNew and isPremium flags.
             */
            data class Icon(
                val iconTitle: String,
                val text: String,
                val baseIcon: String?,
                val selectedIcon: String?,
                val badge: Badge?,
                val deeplink: String,
                val eventName: String,
                val isNew: Boolean,
                val isPremium: Boolean
            ) : Item()
        }

        /**
         * Tool badges use colour ids for text and background, while feature badges use a drawable
         * background.
         */
        data class Badge(
            val text: String,
            @ColorRes val textColor: Int,
            @ColorRes val backgroundColor: Int
        )
    }

    data class HomePageTemplateFeature(
        val items: List<Item>,
        val title: HomePageTemplateTitle?
    ) {
        /**
         * Item exposes only deeplink, so imageResId, badge and buttonText, though present in every
         * subtype, can be read only after a match on the subtype.
         */
        sealed class Item {
            abstract val deeplink: String

            data class AnimatedImage(
                override val deeplink: String,
                @DrawableRes val imageResId: Int,
                val badge: Badge?,
                val previewMedia: String?,
                val resultMedia: String?,
                val buttonText: String
            ) : Item()

            data class StaticImage(
                override val deeplink: String,
                @DrawableRes val imageResId: Int,
                val badge: Badge?,
                val previewMedia: String?,
                val resultMedia: String?,
                val buttonText: String
            ) : Item()

            /**
             * Holds beforeImage and afterImage in place of previewMedia and resultMedia, plus its
             * animation type.
             */
            data class BeforeAfterImage(
                override val deeplink: String,
                @DrawableRes val imageResId: Int,
                val badge: Badge?,
                val beforeImage: String?,
                val afterImage: String?,
                val mediaMedia: String?,
                val buttonText: String,
                val animationType: BeforeAfterAnimationType
            ) : Item()
        }

        data class Badge(val id: String, val text: String, @DrawableRes val backgroundResId: Int)
    }

    data class HomePageTemplateHorizontal(
        val items: List<Item>,
        val title: HomePageTemplateTitle?,
        val style: Style?
    ) {
        /**
         * Name, deeplink, title, badge and margins are on Item itself, so layout code can read
         * them without knowing the subtype.
         */
        sealed class Item {
            abstract val name: String
            abstract val deeplink: String
            abstract val title: String
            abstract val badge: Badge?
            abstract val marginStart: Int
            /**
             * The three margins are plain ints, unlike the annotated resource ids elsewhere.
             */
            abstract val marginTop: Int
            abstract val marginEnd: Int

            data class AnimatedImage(
                override val name: String,
                override val deeplink: String,
                override val title: String,
                override val badge: Badge?,
                override val marginStart: Int,
                override val marginTop: Int,
                override val marginEnd: Int,
                val imageUrl: String?,
                val animatedUrl: String?
            ) : Item()

            data class StaticImage(
                override val name: String,
                override val deeplink: String,
                override val title: String,
                override val badge: Badge?,
                override val marginStart: Int,
                override val marginTop: Int,
                override val marginEnd: Int,
                val imageUrl: String?,
                val thumbnailUrl: String?
            ) : Item()

            data class BeforeAfterImage(
                override val name: String,
                override val deeplink: String,
                override val title: String,
                override val badge: Badge?,
                override val marginStart: Int,
                override val marginTop: Int,
                override val marginEnd: Int,
                val beforeUrl: String?,
                val afterUrl: String?,
                val overlayUrl: String?,
                val animationType: BeforeAfterAnimationType
            ) : Item()
        }

        /**
         * Same fields as the tool badge but a distinct type, so the two are not interchangeable.
         */
        data class Badge(val text: String, @ColorRes val textColor: Int, @ColorRes val backgroundColor: Int)

        data class Style(@ColorRes val backgroundColor: Int)
    }

    /**
     * Every field is required; the section as a whole is the optional part of HomePageTemplate.
     */
    data class HomePageTemplateFloatingAction(
        val deeplink: String,
        val text: String,
        @DrawableRes val iconDrawable: Int,
        @ColorRes val textColor: Int,
        @DrawableRes val backgroundDrawable: Int
    )
}
