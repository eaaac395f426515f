/*
 * Maps the home page JSON features section to the template model. Each known item kind becomes a
 * template item with the shared placeholder drawable, an optional badge and its media URIs, and
 * the section title comes from sectionTitle.
 */
package featuresmapper

import carouselmapper.animationType
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateFeature
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.FeaturesItemJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import containermapper.sectionTitle

internal class FeaturesMapper(private val featuresStyleMapper: FeaturesStyleMapper) {

    /** A missing features section maps to an empty one; unknown items are dropped. */
    fun map(features: HomePageJsonData.Features?, theme: TemplateTheme): HomePageTemplateFeature =
        HomePageTemplateFeature(
            items = features?.items.orEmpty().mapNotNull { mapItem(it) },
            title = sectionTitle("features", features?.title, theme)
        )

    /**
     * Only hasBadge == true gives a badge; false and null both give none. When present, the NEW
     * badge carries the item's own deeplink.
     */
    private fun badge(deeplink: String, hasBadge: Boolean?) =
        if (hasBadge == true) HomePageTemplateFeature.Badge(deeplink, "NEW", R.drawable.hpt_top_bar_badge_background) else null

    /**
     * Any other item kind returns null and map's mapNotNull drops it, so a list of two static
     * images plus one unknown item yields two items. A missing title becomes an empty string.
     */
    private fun mapItem(item: FeaturesItemJsonData): HomePageTemplateFeature.Item? = when (item) {
        is FeaturesItemJsonData.StaticImage -> HomePageTemplateFeature.Item.StaticImage(
            item.deeplink, R.drawable.hpt_media_placeholder, badge(item.deeplink, item.hasBadge),
            item.placeholderMediaUri, item.mediaUri, item.title.orEmpty()
        )
        is FeaturesItemJsonData.AnimatedImage -> HomePageTemplateFeature.Item.AnimatedImage(
            item.deeplink, R.drawable.hpt_media_placeholder, badge(item.deeplink, item.hasBadge),
            item.placeholderMediaUri, item.mediaUri, item.title.orEmpty()
        )
        is FeaturesItemJsonData.BeforeAfterImage -> HomePageTemplateFeature.Item.BeforeAfterImage(
            item.deeplink, R.drawable.hpt_media_placeholder, badge(item.deeplink, item.hasBadge),
            item.mediaUriBefore, item.mediaUriAfter, item.placeholderMediaUri, item.title.orEmpty(),
            animationType(item.animationType)
        )
        else -> null
    }
}
