package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the MAGIC link type. itemId, the style to select, stays null when absent.
 */
class MagicDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // itemId is passed on as read, without validation. resolve also ignores the type, so
        // matches has to be called first.
        return DeepLinkResult.MagicDeepLinkData(itemId = deepLinkObject.getParameter("itemId"))
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.MAGIC
    }
}
