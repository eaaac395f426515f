package com.elvalia.imagesketchlib.util

import android.graphics.Color

object HexColorParser {

    /**
     * Parses the provided [hexColorList] and returns an IntArray which contains [List.size] number of elements.
     */
    fun parseColors(hexColorList: List<String>): IntArray = hexColorList
        .mapIndexed { index, s -> index to Color.parseColor(s) }
        .fold(IntArray(hexColorList.size)) { resultIntArray, (index, color) ->
            resultIntArray.apply {
                // Each color lands at its source index, so the output keeps input order; a
                // malformed string makes Color.parseColor throw and nothing is returned.
                this[index] = color
            }
        }
}
