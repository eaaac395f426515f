package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the MIRROR link type. A missing or non-numeric mirrorId stays null; the mirror
 * screen checks the range.
 */
class MirrorDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.MirrorDeepLinkData(
            mirrorId = deepLinkObject.getParameter("mirrorId")?.toIntOrNull()
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.MIRROR
    }
}
