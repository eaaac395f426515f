package com.elvalia.homepagelib

/**
 * The place on the home page that was tapped; its name is sent with the click event.
 */
enum class ButtonType {
    /**
     * Renaming a constant changes the value existing click events report.
     */
    BUTTON_SIDE_MAIN,
    BUTTON_ONE,
    BUTTON_TWO,
    BUTTON_THREE,
    BUTTON_FOUR,
    BOTTOM_BUTTON_ONE,
    BOTTOM_BUTTON_TWO,
    BOTTOM_BUTTON_THREE,
    BOTTOM_BUTTON_FOUR,
    BOTTOM_BUTTON_FIVE,
    COVER
}
