package com.elvalia.imageposterlib.ui

import imageselection.BaseItemViewState

/** The poster list: its items (with their selection and load results) and the selected position, -1 for none. */
data class PosterViewState(
    val selectedIndex: Int,
    val items: List<BaseItemViewState>,
    val pages: Int
)
