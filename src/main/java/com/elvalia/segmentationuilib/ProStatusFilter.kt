/*
 * Wraps a Boolean flow so each collected value passes through ProStatusFilterCollector, which
 * drops false values.
 */
package com.elvalia.segmentationuilib

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProStatusFilter(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(ProStatusFilterCollector(collector))
}
