package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the COLOR_EFFECT link type. It reads no parameters and always returns the same
 * result object.
 */
class ColorEffectDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.ColorEffectDeepLinkData
    }

    /**
     * This matches only when the type equals DeepLinkType.COLOR_EFFECT. The registry picks the first
     * handler that matches.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.COLOR_EFFECT
    }
}
