package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the TRANSFORM link type. It reads no parameters and always returns the same result
 * object.
 */
class TransformDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.TransformDeepLinkData
    }

    /**
     * This matches only when the type equals DeepLinkType.TRANSFORM. The registry picks the first
     * handler that matches.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.TRANSFORM
    }
}
