package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the EDIT link type. It takes no parameters, so resolve always returns the same
 * result.
 */
class EditDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.EditDeepLinkData
    }

    /**
     * This matches only when the type equals DeepLinkType.EDIT. The other fields of the link are
     * ignored.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.EDIT
    }
}
