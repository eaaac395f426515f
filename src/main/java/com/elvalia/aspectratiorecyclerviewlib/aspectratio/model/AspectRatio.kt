package com.elvalia.aspectratiorecyclerviewlib.aspectratio.model

/**
 * The canvas shapes offered for a picture, width to height; the label is what the ratio list shows.
 */
enum class AspectRatio(val widthRatio: Int, val heightRatio: Int, val label: String) {
    ASPECT_INS_1_1(1, 1, "1:1"),
    ASPECT_INS_4_5(4, 5, "4:5"),
    /**
     * Story is 9:16, labeled by name rather than by ratio.
     */
    ASPECT_INS_STORY(9, 16, "Story"),
    ASPECT_3_4(3, 4, "3:4"),
    /**
     * Ratios are width to height, so 4:3 is landscape and 3:4 is portrait.
     */
    ASPECT_4_3(4, 3, "4:3"),
    ASPECT_2_3(2, 3, "2:3"),
    ASPECT_3_2(3, 2, "3:2"),
    ASPECT_16_9(16, 9, "16:9");
}
