package com.elvalia.segmentationuilib

import kotlin.jvm.internal.Ref

// Reacts only to the first switch to pro: the rewarded panel rechecks the pro status.
internal class ProStatusCollector(
    private val previouslyIsAppPro: Ref.BooleanRef,
    private val fragment: SegmentationEditFragment,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isAppPro: Boolean) {
        // The Ref is shared with its owner: once it is set, every later value is ignored.
        if (!previouslyIsAppPro.element) {
            previouslyIsAppPro.element = true
            fragment.rewardedViewModel?.notifyDataChanged()
        }
    }
}
