package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType

class LightFxDeepLinkHandler : DeepLinkHandler {


    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // filterId is not defaulted and stays null when the key is absent. Consumers must handle a
        // link that carries no filterId.
        val filterId = deepLinkObject.getParameter("filterId")
        return DeepLinkResult.LightFxDeepLinkData(filterId = filterId)
    }

    /**
     * This matches only when the type equals DeepLinkType.LIGHT_FX. The other fields of the link are
     * ignored.
     */
    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.LIGHT_FX
    }

    companion object
}
