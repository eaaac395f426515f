package common

import buttonconfig.ButtonItemConfig

/**
 * A bottom button label scrolls when the button is there and has a label.
 */
fun isMarqueeEnabled(buttonItemConfig: ButtonItemConfig?): Boolean =
    buttonItemConfig != null && buttonItemConfig.textRes != 0
