package app.deeplink.handlers

import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

/**
 * Handler for the SEGMENTATION link type (spiral, background and motion links). The tab is
 * resolved to an enum with a fallback; the ids and flags stay null when absent.
 */
class SegmentationDeepLinkHandler : DeepLinkHandler {

    override fun resolve(deepLinkObject: DeepLinkObject): DeepLinkResult {
        // A missing tab, or one equal to no value's c(), falls back to SPIRAL.
        val tabStr = deepLinkObject.f("tab")
        val segmentationType = DeepLinkSegmentationType.values().firstOrNull {
            it.c() == tabStr
        } ?: DeepLinkSegmentationType.SPIRAL

        return DeepLinkResult.SegmentationDeepLinkData(
            segmentationType = segmentationType,
            backgroundId = deepLinkObject.f("backgroundId"),
            spiralId = deepLinkObject.f("spiralId"),
            hasBlur = deepLinkObject.f("hasBlur")?.toBoolean(),
            hasMotion = deepLinkObject.f("hasMotion")?.toBoolean()
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.d() == DeepLinkType.SEGMENTATION
    }
}
