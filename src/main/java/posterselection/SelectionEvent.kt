package posterselection

import imageselection.BaseItemViewState

/** The chosen poster has loaded and can be shown. */
class SelectionEvent(val loadedItem: BaseItemViewState)
