package com.elvalia.imagedriplib.view

/** The size of a list's items. */
class ItemViewConfiguration(val itemSizeDp: Int)

/** A chosen item's load result, for the overlay. */
class LoadResultState<T>(private val result: T) {
    /**
     * Returns the same object the state was built with.
     */
    fun getResult() = result
}
