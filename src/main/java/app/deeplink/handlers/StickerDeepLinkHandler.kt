package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the STICKER link type. It takes no parameters, so resolve always returns the same
 * result.
 */
class StickerDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.StickerDeepLinkData
    }

    /**
     * This matches only when the type equals DeepLinkType.STICKER. The other fields of the link are
     * ignored.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.STICKER
    }
}
