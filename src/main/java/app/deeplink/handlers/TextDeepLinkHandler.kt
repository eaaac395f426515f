package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class TextDeepLinkHandler : DeepLinkHandler {
    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // Every text field falls back to "" when its key is absent, so the result never holds a
        // null. Values stay raw strings, so numbers such as shadowX are not parsed here. A link
        // with only "text" yields empty strings for the other nine fields.
        return DeepLinkResult.TextDeepLinkData(
            text = deepLinkObject.f("text") ?: "",
            fontId = deepLinkObject.f("fontId") ?: "",
            colorId = deepLinkObject.f("colorId") ?: "",
            strokeColorId = deepLinkObject.f("strokeColorId") ?: "",
            backgroundColorId = deepLinkObject.f("backgroundColorId") ?: "",
            shadowColorId = deepLinkObject.f("shadowColorId") ?: "",
            shadow = deepLinkObject.f("shadow") ?: "",
            shadowX = deepLinkObject.f("shadowX") ?: "",
            shadowY = deepLinkObject.f("shadowY") ?: "",
            alignment = deepLinkObject.f("alignment") ?: ""
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.d() == DeepLinkType.TEXT
    }

    companion object
}
