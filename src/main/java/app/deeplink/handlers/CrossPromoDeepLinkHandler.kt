/*
 * Turns a CROSS_PROMO link into cross-promo data by reading the packageName and scheme parameters.
 * Both are passed on exactly as getParameter returns them, with no default, so either may be null
 * in the result.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class CrossPromoDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        val packageName = deepLinkObject.getParameter("packageName")
        val scheme = deepLinkObject.getParameter("scheme")
        return DeepLinkResult.CrossPromoDeepLinkData(packageName = packageName, scheme = scheme)
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.CROSS_PROMO
    }

    companion object
}
