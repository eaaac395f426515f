package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the SUBSCRIPTION link type. It reads no parameters and always returns the same
 * result object.
 */
class SubscriptionDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.SubscriptionDeepLinkData
    }

    /**
     * This matches only when the type equals DeepLinkType.SUBSCRIPTION. The registry picks the first
     * handler that matches.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.SUBSCRIPTION
    }
}
