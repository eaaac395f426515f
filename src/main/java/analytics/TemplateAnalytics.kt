/*
 * Each object maps one home-page element, or the gallery and permission states, to a fixed event
 * name and a few key-value pairs. Each passes them to the private track helper, which wraps the
 * pairs in an EventRequest and hands it to EventBox at once. So every call here records an event
 * as a side effect.
 */
package analytics

import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionState
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/** The template home page's events: what was tapped, and the gallery strip's permission. */
private fun track(name: String, vararg data: Pair<String, Any>) {
    // The spread passes the pairs in the order given; with none, only the event name is sent.
    EventBox.trackRequest(EventRequest.Builder(name).addDataItems(*data).build())
}

object CarouselAnalytics {
    fun trackItemClick(item: CarouselItem.Item, viewKey: String) =
        track("hpt_carousel_click", "deeplink" to item.deeplink, "view" to viewKey)
}

object ToolsAnalytics {
    fun trackItemClick(toolsItem: ToolsState.Item) =
        track("hpt_tool_click", "tool" to ((toolsItem as? ToolsState.Item.IconItem)?.eventName ?: toolsItem.id))
}

object TitleAnalytics {
    /**
     * Title taps are keyed by the title's productId rather than by a deeplink.
     */
    fun trackItemClick(title: TitleItem) = track("hpt_title_click", "title" to title.productId)
}

object FeatureAnalytics {
    fun trackItemClick(featureItem: FeatureState) = track("hpt_feature_click", "deeplink" to featureItem.deeplink)
}

object HorizontalAnalytics {
    fun trackItemClick(item: HorizontalState.HorizontalItem) = track("hpt_horizontal_click", "name" to item.name)
}

object FloatingActionAnalytics {
    fun trackClick(state: FloatingActionState) = track("hpt_floating_action_click", "deeplink" to state.deeplink)
}

object TopBarAnalytics {
    fun trackBadgeClick(badge: TopBarState.BadgeState) = track("hpt_top_bar_badge_click", "deeplink" to badge.deeplink)

    fun trackIconClick(icon: TopBarState.IconState) = track("hpt_top_bar_icon_click", "deeplink" to icon.deeplink)
}

object GalleryAnalytics {
    fun trackImageClick() = track("hpt_gallery_image_click")

    fun trackDeepLinkClick() = track("hpt_gallery_deeplink_click")

    fun trackPermissionResult(isPermanentlyDenied: Boolean) =
        track("hpt_gallery_permission_click", "permanently_denied" to isPermanentlyDenied)
}

object PermissionAnalytics {
    fun trackScreenShown() = track("hpt_shown")

    fun trackPermissionState(state: StoragePermissionState, deniedByRequest: Boolean) =
        track("hpt_storage_permission", "state" to state.name, "denied_by_request" to deniedByRequest)
}
