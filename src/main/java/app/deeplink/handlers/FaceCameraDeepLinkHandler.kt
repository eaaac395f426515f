package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

/**
 * Handler for the FACE_CAMERA link type. It reads no parameters and always returns the same result
 * object.
 */
class FaceCameraDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        return DeepLinkResult.FaceCameraDeepLinkData
    }

    /**
     * This matches only when the type equals DeepLinkType.FACE_CAMERA. The registry picks the first
     * handler that matches.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.FACE_CAMERA
    }
}
