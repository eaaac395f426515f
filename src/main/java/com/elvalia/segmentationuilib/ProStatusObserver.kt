/*
 * Watches the app's pro status, keeps only true values and hands them to ProStatusCollector with
 * the fragment and the shared previous-value holder.
 */
package com.elvalia.segmentationuilib

import billing.NetworkUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.Ref

internal class ProStatusObserver(
    private val fragment: SegmentationEditFragment,
    private val previouslyIsAppPro: Ref.BooleanRef,
) {

    /**
     * collectLatest cancels an unfinished handling of one value when a newer value arrives.
     */
    suspend operator fun invoke() {
        NetworkUtils.isAppProAsFlow(fragment.requireContext().applicationContext)
            .filter()
            .collectLatest(ProStatusCollector(previouslyIsAppPro, fragment))
    }

    private fun Flow<Boolean>.filter(): Flow<Boolean> =
        ProStatusFilter(this)
}
