/*
 * Maps the JSON horizontals section to the template's horizontal list, or null when the JSON has
 * none. Each JSON item becomes a static, animated or before/after image item, named and titled
 * from the last path segment of its deep link. Any other item kind is dropped. Every item gets the
 * same margin dimension for all three of its margin arguments.
 */
package horizontalsmapper

import android.content.Context
import android.net.Uri
import carouselmapper.animationType
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateHorizontal
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HorizontalItemJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import containermapper.sectionTitle

internal class HorizontalsMapper(
    private val horizontalsStyleMapper: HorizontalsStyleMapper,
    private val context: Context
) {

    /** Each item is named by its link's last path part; unknown items are dropped. */
    fun map(horizontals: HomePageJsonData.Horizontals?, theme: TemplateTheme): HomePageTemplateHorizontal? =
        horizontals?.let {
            HomePageTemplateHorizontal(
                items = it.items.mapNotNull { item -> mapItem(item) },
                title = sectionTitle("horizontals", it.title, theme),
                style = HomePageTemplateHorizontal.Style(horizontalsStyleMapper.map(it.style, theme))
            )
        }

    private fun mapItem(item: HorizontalItemJsonData): HomePageTemplateHorizontal.Item? {
        val margin = context.resources.getDimensionPixelSize(R.dimen.hpt_horizontal_item_margin)
        // Argument order differs by kind: animated items take the placeholder uri before the media
        // uri, while static items take the media uri first.
        return when (item) {
            is HorizontalItemJsonData.StaticImage -> HomePageTemplateHorizontal.Item.StaticImage(
                name(item.deeplink), item.deeplink, title(item.deeplink), badge(item.hasBadge), margin, margin, margin,
                item.mediaUri, item.placeholderMediaUri
            )
            is HorizontalItemJsonData.AnimatedImage -> HomePageTemplateHorizontal.Item.AnimatedImage(
                name(item.deeplink), item.deeplink, title(item.deeplink), badge(item.hasBadge), margin, margin, margin,
                item.placeholderMediaUri, item.mediaUri
            )
            is HorizontalItemJsonData.BeforeAfterImage -> HomePageTemplateHorizontal.Item.BeforeAfterImage(
                name(item.deeplink), item.deeplink, title(item.deeplink), badge(item.hasBadge), margin, margin, margin,
                item.mediaUriBefore, item.mediaUriAfter, item.placeholderMediaUri, animationType(item.animationType)
            )
            else -> null
        }
    }

    /**
     * For a link with no path, lastPathSegment is null, so the name is empty.
     */
    private fun name(deeplink: String) = Uri.parse(deeplink).lastPathSegment.orEmpty()

    /**
     * Underscores become spaces and the first letter is capitalised, so a link ending in
     * "/neon_glow" gives the title "Neon glow".
     */
    private fun title(deeplink: String) = name(deeplink).replace('_', ' ').replaceFirstChar { it.uppercase() }

    /**
     * Only an explicit true shows the "NEW" badge; false or a missing flag gives no badge.
     */
    private fun badge(hasBadge: Boolean?) =
        if (hasBadge == true) HomePageTemplateHorizontal.Badge("NEW", R.color.hpt_badge_text_color, R.color.hpt_badge_background_color) else null
}
