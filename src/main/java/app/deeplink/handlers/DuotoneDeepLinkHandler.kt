/*
 * Maps a DUOTONE link to duotone data holding the itemId parameter. A null itemId is replaced by
 * an empty string, so the result's itemId is never null.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class DuotoneDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.DuotoneDeepLinkData(
            itemId = deepLinkObject.getParameter("itemId") ?: "",
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.DUOTONE
    }

    companion object
}
