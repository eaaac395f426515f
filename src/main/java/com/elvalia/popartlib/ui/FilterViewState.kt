/*
 * Carries the mask item view states plus the position that changed.
 */
package com.elvalia.popartlib.ui

import syvavex.mask.MaskItemViewState

data class FilterViewState(val changedPosition: Int, val viewStateListMask: List<MaskItemViewState>)
