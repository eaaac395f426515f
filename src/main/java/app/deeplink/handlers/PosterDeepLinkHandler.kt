/*
 * Turns a POSTER link into poster data; matches looks only at the link type.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the POSTER link type. posterItemId stays null when absent.
 */
class PosterDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // The parameter is passed through unchecked, so any string, even an unknown id, goes into
        // the result.
        return DeepLinkResult.PosterDeepLinkData(posterItemId = deepLinkObject.getParameter("posterItemId"))
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.POSTER
    }
}
