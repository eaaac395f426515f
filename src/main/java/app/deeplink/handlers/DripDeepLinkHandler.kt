/*
 * Builds drip data from a DRIP link. The tab parameter is mapped onto a DeepLinkDripType, and
 * three item ids are copied across.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType

class DripDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {

        val tabStr = deepLinkObject.getParameter("tab")
        // A missing tab, or one whose string equals no value's tabName, falls back to OVERLAY. For
        // example, tab="unknown" yields OVERLAY.
        val tab: DeepLinkDripType = if (tabStr != null) {
            // Scans the values in declaration order, so if two values shared a tabName, the
            // earlier one would be chosen.
            DeepLinkDripType.values().firstOrNull {
                it.tabName == tabStr
            } ?: DeepLinkDripType.OVERLAY
        } else {
            DeepLinkDripType.OVERLAY
        }

        // Unlike the tab, these ids get no default, so a missing parameter reaches the result as
        // whatever getParameter returned.
        val dripId = deepLinkObject.getParameter("dripId")
        val backgroundId = deepLinkObject.getParameter("backgroundId")
        val colorId = deepLinkObject.getParameter("colorId")

        return DeepLinkResult.DripDeepLinkData(
            tab = tab,
            dripId = dripId,
            backgroundId = backgroundId,
            colorId = colorId
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.DRIP
    }

    companion object
}
