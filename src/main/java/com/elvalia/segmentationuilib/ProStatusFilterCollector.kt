package com.elvalia.segmentationuilib

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the values that are true.
internal class ProStatusFilterCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    /**
     * False values are swallowed, so downstream never sees a switch back from pro to non-pro.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
