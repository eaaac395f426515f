package com.elvalia.imagemirrorlib.ui.mirrorlist

import androidx.annotation.DrawableRes

/**
 * A mirror in the lists: its id (see mirror.MirrorFactory) and icon. No mirror is marked premium,
 * so every one is unlocked.
 */
data class MirrorItem(
    val mirrorId: Int,
    @DrawableRes val iconRes: Int,
    val isUnlocked: Boolean = true
) {
    /**
     * Returns mirrorId itself; MirrorListView matches rows by this id.
     */
    val id: Int
        get() = mirrorId
}
