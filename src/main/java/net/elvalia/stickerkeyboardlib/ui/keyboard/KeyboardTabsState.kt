package net.elvalia.stickerkeyboardlib.ui.keyboard

/** The keyboard's tabs; empty until the categories are loaded. */
data class KeyboardTabsState(val tabs: List<KeyboardTab>) {
    /**
     * True before loading and also when no category exists.
     */
    val isEmpty: Boolean get() = tabs.isEmpty()
}
