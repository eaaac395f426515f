package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the PIP link type. It reads no parameters and always returns the same result
 * object.
 */
class PipDeepLinkHandler : DeepLinkHandler {
    /**
     * resolve never checks the type. Called on any link, it returns the PIP result, so call
     * matches first.
     */
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.PipDeepLinkData
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.PIP
    }
}
