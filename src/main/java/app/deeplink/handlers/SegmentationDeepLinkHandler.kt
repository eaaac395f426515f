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
        // A missing tab, or one equal to no value's tabName, falls back to SPIRAL.
        val tabStr = deepLinkObject.getParameter("tab")
        val segmentationType = DeepLinkSegmentationType.values().firstOrNull {
            // The comparison is exact and case-sensitive, so a tab that differs only in case also
            // falls back.
            it.tabName == tabStr
        } ?: DeepLinkSegmentationType.SPIRAL

        return DeepLinkResult.SegmentationDeepLinkData(
            segmentationType = segmentationType,
            backgroundId = deepLinkObject.getParameter("backgroundId"),
            spiralId = deepLinkObject.getParameter("spiralId"),
            hasBlur = deepLinkObject.getParameter("hasBlur")?.toBoolean(),
            hasMotion = deepLinkObject.getParameter("hasMotion")?.toBoolean()
        )
    }

    override fun matches(deepLinkObject: DeepLinkObject): Boolean {
        return deepLinkObject.type == DeepLinkType.SEGMENTATION
    }
}
