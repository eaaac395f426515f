package com.elvalia.imagemirrorlib.ui.mirrorlist

/**
 * A row of a mirror list: the mirror and whether it is the chosen one. The list reports the chosen
 * row under the name SelectedMirror.
 */
data class MirrorPreviewItemViewState(
    val mirror: MirrorItem,
    val isSelected: Boolean
) {
    /**
     * Returns mirror itself; the two names never differ.
     */
    val mirrorItem: MirrorItem
        get() = mirror
}

typealias SelectedMirror = MirrorPreviewItemViewState
