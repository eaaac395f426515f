/*
 * Pairs an effect item with a selection flag changeable in place.
 */
package fxlist

import com.elvalia.imagefxlib.FxItem

data class FxViewState(val item: FxItem, var isSelected: Boolean)
