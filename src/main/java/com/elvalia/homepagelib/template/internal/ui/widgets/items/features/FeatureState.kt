/*
 * Models a feature card in three kinds: animated, static and before-after. All share an id, a
 * fallback drawable id, a loading flag, an optional badge, button text and a deeplink. Each kind
 * adds its own MediaState fields, and FeatureWidgetView picks one of them per kind to draw.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features

import androidx.annotation.DrawableRes
import com.elvalia.homepagelib.template.internal.ui.common.BeforeAfterAnimationType
import media.MediaState
import text.TextState

sealed class FeatureState {
    abstract val id: String
    /**
     * FeatureWidgetView uses this only when the chosen media has no source; 0 means no fallback.
     */
    abstract val imageResId: Int
    abstract val isLoading: Boolean
    /**
     * A null badge hides the badge view in FeatureWidgetView.
     */
    abstract val badge: Badge?
    abstract val buttonText: TextState
    abstract val deeplink: String

    /**
     * FeatureWidgetView draws thumbnail here, not animatedImage.
     */
    data class AnimatedImageFeatureState(
        override val id: String,
        @DrawableRes override val imageResId: Int,
        override val isLoading: Boolean,
        override val badge: Badge?,
        val thumbnail: MediaState,
        val animatedImage: MediaState,
        override val buttonText: TextState,
        override val deeplink: String
    ) : FeatureState()

    /**
     * FeatureWidgetView draws media here, not thumbnail.
     */
    data class StaticImageFeatureState(
        override val id: String,
        @DrawableRes override val imageResId: Int,
        override val isLoading: Boolean,
        override val badge: Badge?,
        val thumbnail: MediaState,
        val media: MediaState,
        override val buttonText: TextState,
        override val deeplink: String
    ) : FeatureState()

    /**
     * Holds three MediaStates, but FeatureWidgetView reads only afterImage.
     */
    data class BeforeAfterImageFeatureState(
        override val id: String,
        @DrawableRes override val imageResId: Int,
        override val isLoading: Boolean,
        override val badge: Badge?,
        val beforeImage: MediaState,
        val afterImage: MediaState,
        val mediaMedia: MediaState,
        override val buttonText: TextState,
        val animationType: BeforeAfterAnimationType,
        override val deeplink: String
    ) : FeatureState()

    /**
     * backgroundResId becomes the background of the badge TextView.
     */
    data class Badge(val id: String, val text: String, @DrawableRes val backgroundResId: Int)
}
