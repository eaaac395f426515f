package widgetstate

import android.content.Context
import text.TextState

/**
 * Turns a template text into a TextState: a name of one of the app's strings reads that string's
 * resource, any other text is shown as given; no text resolves to null.
 */
class TextStateResolver(private val appContext: Context) {

    fun resolve(text: String?): TextState? {
        if (text == null) return null
        // getIdentifier returns 0 when no string has this name, which includes empty text.
        val resId = appContext.resources.getIdentifier(text, "string", appContext.packageName)
        // Text that happens to match a string's name always shows that string, not the text
        // itself.
        return if (resId != 0) TextState.Resource(resId) else TextState.Text(text)
    }
}
