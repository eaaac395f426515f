/*
 * Turns a home page feature template into widget item states in two stages. loadInitialState
 * resolves each template item's media and text into a FeatureState and wraps it in a
 * WidgetItemState marked as loading. loadWidgetContent then takes one such item, picks the loader
 * for its feature kind, and maps every emitted feature state back onto a copy of that item. The
 * shared id generator is called for each inner feature state in map and again for each wrapping
 * item. Callers must obtain the initial states first, since content loading starts from an
 * existing item.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features

import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateFeature
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem.WidgetItemState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStateAnimatedImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStateBeforeAfterImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStateStaticImageContentLoader
import widgetstate.MediaStateResolver
import widgetstate.TextStateResolver
import widgetstate.WidgetIdGenerator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class FeatureStateLoader(
    private val widgetIdGenerator: WidgetIdGenerator,
    private val animatedImageLoader: FeatureStateAnimatedImageContentLoader,
    private val staticImageLoader: FeatureStateStaticImageContentLoader,
    private val beforeAfterImageContentLoader: FeatureStateBeforeAfterImageContentLoader,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver
) {
    // Items whose media or text cannot be resolved are skipped.
    suspend fun loadInitialState(feature: HomePageTemplateFeature): List<WidgetItemState> {
        // Template order is kept and dropped items leave no gap: three items with an unresolvable
        // middle one give two states. Because mapNotNull finishes the whole list before the second
        // map runs, all feature state ids are generated before any item id.
        return feature.items
            .mapNotNull {
                map(it)
            }
            .map {
                // isLoading starts true so the item shows as loading until loadWidgetContent emits
                // a state that says otherwise.
                WidgetItemState(
                    id = widgetIdGenerator.generateId(),
                    isLoading = true,
                    featureState = it
                )
            }
    }

    suspend fun loadWidgetContent(
        item: WidgetItemState
    ): Flow<WidgetItemState> {
        // This when is used as a value with no else branch, so it covers every FeatureState kind;
        // a new kind needs its own branch and loader here.
        val contentFlow = when (item.featureState) {
            is FeatureState.AnimatedImageFeatureState -> {
                animatedImageLoader.loadItem(item.featureState)
            }
            is FeatureState.StaticImageFeatureState -> {
                staticImageLoader.loadItem(item.featureState)
            }
            is FeatureState.BeforeAfterImageFeatureState -> {
                beforeAfterImageContentLoader.loadItem(item.featureState)
            }
        }

        // Each emission keeps the item's id and other fields, replacing only the feature state and
        // copying its isLoading onto the item so the outer and inner flags agree.
        return contentFlow.map {
            item.copy(
                featureState = it,
                isLoading = it.isLoading
            )
        }
    }

    /**
     * Returns null at the first resolve that yields null, and no later resolves are made. The id
     * generator runs only after every resolve in a branch succeeds, so skipped items use no ids.
     */
    private suspend fun map(item: HomePageTemplateFeature.Item): FeatureState? {
        return when (item) {
            is HomePageTemplateFeature.Item.AnimatedImage -> {
                val previewMedia = mediaStateResolver.resolve(item.previewMedia) ?: return null
                val resultMedia = mediaStateResolver.resolve(item.resultMedia) ?: return null
                val buttonText = textStateResolver.resolve(item.buttonText) ?: return null
                return FeatureState.AnimatedImageFeatureState(
                    id = widgetIdGenerator.generateId(),
                    imageResId = item.imageResId,
                    isLoading = true,
                    badge = mapBadge(item.badge),
                    thumbnail = previewMedia,
                    animatedImage = resultMedia,
                    buttonText = buttonText,
                    deeplink = item.deeplink
                )
            }
            is HomePageTemplateFeature.Item.StaticImage -> {
                val previewMedia = mediaStateResolver.resolve(item.previewMedia) ?: return null
                val resultMedia = mediaStateResolver.resolve(item.resultMedia) ?: return null
                val buttonText = textStateResolver.resolve(item.buttonText) ?: return null
                return FeatureState.StaticImageFeatureState(
                    id = widgetIdGenerator.generateId(),
                    imageResId = item.imageResId,
                    isLoading = true,
                    badge = mapBadge(item.badge),
                    thumbnail = previewMedia,
                    media = resultMedia,
                    buttonText = buttonText,
                    deeplink = item.deeplink
                )
            }
            is HomePageTemplateFeature.Item.BeforeAfterImage -> {
                // Before-after items need three media plus the button text, and any one failing
                // drops the whole item.
                val beforeImage = mediaStateResolver.resolve(item.beforeImage) ?: return null
                val afterImage = mediaStateResolver.resolve(item.afterImage) ?: return null
                val mediaMedia = mediaStateResolver.resolve(item.mediaMedia) ?: return null
                val buttonText = textStateResolver.resolve(item.buttonText) ?: return null
                return FeatureState.BeforeAfterImageFeatureState(
                    id = widgetIdGenerator.generateId(),
                    imageResId = item.imageResId,
                    isLoading = true,
                    badge = mapBadge(item.badge),
                    beforeImage = beforeImage,
                    afterImage = afterImage,
                    mediaMedia = mediaMedia,
                    buttonText = buttonText,
                    animationType = item.animationType,
                    deeplink = item.deeplink
                )
            }
        }
    }

    /**
     * Only a null badge gives null; otherwise id, text and background resource are copied across
     * unchanged.
     */
    private suspend fun mapBadge(badge: HomePageTemplateFeature.Badge?): FeatureState.Badge? {
        if (badge == null) return null
        return FeatureState.Badge(
            id = badge.id,
            text = badge.text,
            backgroundResId = badge.backgroundResId
        )
    }
}
