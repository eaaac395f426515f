/*
 * Builds filter data from a FILTER link by mapping the tab parameter onto a DeepLinkFilterType and
 * copying three item ids. Unlike the drip handler, each id here defaults to an empty string.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType

class FilterDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {

        val tabStr = deepLinkObject.getParameter("tab")
        // A missing tab, or one equal to no value's tabName, falls back to FILTER. For example,
        // tab="xyz" opens the FILTER tab.
        val tab: DeepLinkFilterType = if (tabStr != null) {
            // The comparison is an exact, case-sensitive string equality. If two values share a
            // tabName, the first one in declaration order wins.
            DeepLinkFilterType.values().firstOrNull {
                it.tabName == tabStr
            } ?: DeepLinkFilterType.FILTER
        } else {
            DeepLinkFilterType.FILTER
        }

        // A missing id becomes an empty string, so a link that sets only tab yields three empty
        // ids.
        val filterId = deepLinkObject.getParameter("filterId") ?: ""
        val glitchId = deepLinkObject.getParameter("glitchId") ?: ""
        val overlayId = deepLinkObject.getParameter("overlayId") ?: ""

        return DeepLinkResult.FilterDeepLinkData(
            filterType = tab,
            filterId = filterId,
            glitchId = glitchId,
            overlayId = overlayId
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.FILTER
    }

    companion object
}
