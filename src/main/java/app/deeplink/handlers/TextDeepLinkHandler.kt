/*
 * Copies ten text-styling parameters from a TEXT link into text data. All of them stay strings,
 * and none is parsed or checked here.
 */
package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class TextDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Each missing parameter becomes an empty string, so no field is null, and shadow, shadowX
        // and shadowY remain unparsed strings. For example, a link that carries only text=Hi gives
        // text "Hi" and nine empty fields.
        return DeepLinkResult.TextDeepLinkData(
            text = deepLinkObject.getParameter("text") ?: "",
            fontId = deepLinkObject.getParameter("fontId") ?: "",
            colorId = deepLinkObject.getParameter("colorId") ?: "",
            strokeColorId = deepLinkObject.getParameter("strokeColorId") ?: "",
            backgroundColorId = deepLinkObject.getParameter("backgroundColorId") ?: "",
            shadowColorId = deepLinkObject.getParameter("shadowColorId") ?: "",
            shadow = deepLinkObject.getParameter("shadow") ?: "",
            shadowX = deepLinkObject.getParameter("shadowX") ?: "",
            shadowY = deepLinkObject.getParameter("shadowY") ?: "",
            alignment = deepLinkObject.getParameter("alignment") ?: ""
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.TEXT
    }

    companion object
}
