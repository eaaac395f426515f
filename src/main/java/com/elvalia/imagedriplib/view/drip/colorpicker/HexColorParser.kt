/*
 * Turns a list of colour strings into colour ints in the same order. Color.parseColor throws on
 * any string it cannot read, which fails the whole list.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.graphics.Color

internal object HexColorParser {

    fun parseColors(hexColorList: List<String>): IntArray {
        val colors = IntArray(hexColorList.size)
        hexColorList.forEachIndexed { index, hexColor ->
            colors[index] = Color.parseColor(hexColor)
        }

        return colors
    }
}
