package com.elvalia.photoeditorlib.history.data

import com.elvalia.photoeditorlib.main.action.Action

/**
 * A step that HistoryManager can record against the key of the bitmap it produced.
 */
interface Cacheable {
    /**
     * The key the produced bitmap is stored under; the step's cached data is recorded under it.
     */
    fun toCachedData(lastBitmapKey: String): CachedData
}

data class CachedInfo(
    val bitmapKey: String,
    val matrixValues: String? = null
)

data class CachedData(
    val operation: Action?,
    val cachedInfo: CachedInfo
)
