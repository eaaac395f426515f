/*
 * Derives lock and unlock view visibility from whether the selected mirror is unlocked.
 */
package com.elvalia.imagemirrorlib.ui

import android.view.View
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorPreviewItemViewState

data class ImageMirrorFragmentViewState(val selectedMirror: MirrorPreviewItemViewState) {

    /**
     * Always the opposite of unlockVisibility, so a locked mirror shows the lock view.
     */
    val lockVisibility: Int
        get() = if (!selectedMirror.mirror.isUnlocked) {
            View.VISIBLE
        } else {
            View.GONE
        }
    val unlockVisibility: Int
        get() = if (!selectedMirror.mirror.isUnlocked) {
            View.GONE
        } else {
            View.VISIBLE
        }
}
