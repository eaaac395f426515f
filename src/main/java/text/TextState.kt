package text

import androidx.annotation.StringRes

/**
 * A text a widget shows: a plain string or a string resource.
 */
sealed class TextState {
    data class Text(val value: String) : TextState()
    /**
     * Holds only the id; a Context is needed to read the string.
     */
    data class Resource(@StringRes val value: Int) : TextState()
}
