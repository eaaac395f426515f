/*
 * Builds the colour strip's cells from a fixed table, in table order, giving each cell an id and
 * its place in the strip.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

/** The drip colours: plain ones, then gradients; the first cell of the strip is START, the last END. */
internal object DripColorList {

    /**
     * Each entry holds its hex colours and a gradient angle. Two equal colours give a plain fill,
     * and the angle is later mapped by GradientOrientationMapper.
     */
    private val colors = listOf(
        listOf("#FFFFFF", "#FFFFFF") to 0,
        listOf("#000000", "#000000") to 0,
        listOf("#E53935", "#E53935") to 0,
        listOf("#FB8C00", "#FB8C00") to 0,
        listOf("#FDD835", "#FDD835") to 0,
        listOf("#43A047", "#43A047") to 0,
        listOf("#1E88E5", "#1E88E5") to 0,
        listOf("#8E24AA", "#8E24AA") to 0,
        listOf("#FF4081", "#7C4DFF") to 0,
        listOf("#00E5FF", "#1DE9B6") to 90,
        listOf("#FFD740", "#FF6E40") to 270,
        listOf("#F50057", "#FFEA00", "#00E676") to 45
    )

    /**
     * Ids count from 1: the first entry is drip_color_1 and the twelfth is drip_color_12.
     */
    fun getColors(): List<DripColor> = colors.mapIndexed { index, (hexColors, angle) ->
        DripColor(
            colorId = "drip_color_${index + 1}",
            colorList = hexColors,
            angle = angle,
            itemType = when (index) {
                // Index 0 is tested first, so a table with one entry would give START, not END.
                0 -> DripColorType.START
                colors.lastIndex -> DripColorType.END
                else -> DripColorType.CENTER
            }
        )
    }
}

/** The colour strip's cells, none selected, all selectable. */
internal object DripColorListProvider {
    fun getItems(): List<ColorPickerItemViewState> =
        DripColorList.getColors().map { ColorPickerItemViewState(it, isSelected = false, isSelectable = true) }
}
