package widgetstate

import android.content.Context
import media.MediaState

/**
 * Turns a template media link into a MediaState; a missing or blank link is Empty.
 */
class MediaStateResolver(private val appContext: Context) {

    /**
     * Any non-blank text counts as a link; nothing checks its form.
     */
    fun resolve(url: String?): MediaState? =
        if (url.isNullOrBlank()) MediaState.Empty else MediaState.Success(url)
}
