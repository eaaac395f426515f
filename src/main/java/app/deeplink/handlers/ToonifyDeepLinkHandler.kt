package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the TOONIFY link type. It takes no parameters, so resolve always returns the same
 * result.
 */
class ToonifyDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.ToonifyDeepLinkData
    }

    /**
     * This matches only when the type equals DeepLinkType.TOONIFY. The other fields of the link are
     * ignored.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.TOONIFY
    }
}
