/*
 * The folder list's rows and whether the list is shown expanded.
 */
package folders

data class FoldersViewState(
    val isExpanded: Boolean,
    val items: List<FolderListItemViewState>
)
