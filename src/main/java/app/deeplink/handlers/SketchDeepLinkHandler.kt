package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the SKETCH link type. It carries no parameters, so every matching link resolves to
 * the same result.
 */
class SketchDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.SketchDeepLinkData
    }

    /**
     * This matches only when the type equals DeepLinkType.SKETCH. No other field of the link is
     * checked.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.SKETCH
    }
}
