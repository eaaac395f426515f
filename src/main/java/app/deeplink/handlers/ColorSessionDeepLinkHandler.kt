package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the COLOR_SESSION link type. It reads no parameters and always returns the same
 * result object.
 */
class ColorSessionDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.ColorSessionDeepLinkData
    }

    /**
     * This matches only when the type equals DeepLinkType.COLOR_SESSION. The registry picks the first
     * handler that matches.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.COLOR_SESSION
    }
}
