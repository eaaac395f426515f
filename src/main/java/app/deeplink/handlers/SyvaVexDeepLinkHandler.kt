/*
 * Matches links of type DOUBLE_EXPOSURE and passes the itemId parameter on as maskId. An empty
 * string is used when itemId is missing.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class SyvaVexDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.SyvaVexDeepLinkData(
            maskId = deepLinkObject.getParameter("itemId") ?: "",
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.DOUBLE_EXPOSURE
    }

    companion object
}
