package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the MAKE_UP link type. It reads no parameters and always returns the same result
 * object.
 */
class MakeUpDeepLinkHandler : DeepLinkHandler {
    /**
     * resolve never checks the type. Called on any link, it returns the make-up result, so matches
     * has to be called first.
     */
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.MakeUpDeepLinkData
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.MAKE_UP
    }
}
