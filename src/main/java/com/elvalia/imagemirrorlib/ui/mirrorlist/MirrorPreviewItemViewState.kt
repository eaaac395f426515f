package com.elvalia.imagemirrorlib.ui.mirrorlist

/**
 * A row of a mirror list: the mirror and whether it is the chosen one. The list reports the chosen
 * row under the name FitResult.
 */
data class MirrorPreviewItemViewState(
    val mirror: MirrorItem,
    val isSelected: Boolean
) {
    val mirrorItem: MirrorItem
        get() = mirror
}

typealias FitResult = MirrorPreviewItemViewState
