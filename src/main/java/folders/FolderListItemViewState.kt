/*
 * Wraps one gallery folder as a row of the folder list.
 */
package folders

import oe.GalleryFolder

data class FolderListItemViewState(val folder: GalleryFolder)
