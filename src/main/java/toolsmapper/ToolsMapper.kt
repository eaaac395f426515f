/*
 * Turns the home page JSON's tools section into the template's tool section for a theme, with the
 * title from sectionTitle. Only icon items are kept, and each becomes one tool whose name, label
 * and event name come from the last path segment of its deep link.
 */
package toolsmapper

import android.net.Uri
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateTool
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.HomePageJsonData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.ToolsItemJsonData
import containermapper.sectionTitle

internal class ToolsMapper(private val toolsStyleMapper: ToolsStyleMapper) {

    /** A missing tools section maps to an empty one; each icon is named by its link's last path part. */
    fun map(tools: HomePageJsonData.Tools?, theme: TemplateTheme): HomePageTemplateTool =
        HomePageTemplateTool(
            items = tools?.items.orEmpty().filterIsInstance<ToolsItemJsonData.Icon>().map { icon ->
                val name = Uri.parse(icon.deeplink).lastPathSegment.orEmpty()
                // For a link ending in photo_frame, iconTitle and eventName are photo_frame and
                // text is Photo frame; a link without a path gives empty names.
                HomePageTemplateTool.Item.Icon(
                    iconTitle = name,
                    text = name.replace('_', ' ').replaceFirstChar { it.uppercase() },
                    baseIcon = icon.iconUri,
                    selectedIcon = icon.iconUri,
                    badge = if (icon.hasBadge == true) {
                        // A null hasBadge counts as false, for the badge and isNew alike.
                        HomePageTemplateTool.Badge("NEW", R.color.hpt_badge_text_color, R.color.hpt_badge_background_color)
                    } else null,
                    deeplink = icon.deeplink,
                    eventName = name,
                    isNew = icon.hasBadge == true,
                    isPremium = false
                )
            },
            title = sectionTitle("tools", tools?.title, theme)
        )
}
