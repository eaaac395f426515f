package com.elvalia.duotonelib.ui

import od.ItemViewState

/** The items; [changedIndex] is the one whose preview changed, -1 for none. */
data class ItemsViewState(val changedIndex: Int, val items: List<ItemViewState>)
