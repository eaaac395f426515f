package com.elvalia.imagefilterlib

/** The tab the screen shows. */
data class FilterTabViewState(val selectedTab: FilterTab)
