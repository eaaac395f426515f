package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult

/**
 * One link type's handler: matches tells whether it takes the link, resolve builds its result.
 */
interface DeepLinkHandler {
    fun matches(deepLinkObject: DeepLinkObject): Boolean

    /**
     * The handlers here assume matches already returned true and do not check the type again.
     */
    fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult
}
