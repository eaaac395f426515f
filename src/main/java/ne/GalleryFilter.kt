package ne

/**
 * Search keeps the media whose path holds the text (a folder); Exclusion drops the media whose path
 * holds any of the paths.
 */
sealed class GalleryFilter {
    /**
     * Being data classes, filters with equal contents compare equal.
     */
    data class Search(val text: String) : GalleryFilter()
    data class Exclusion(val paths: List<String>) : GalleryFilter()
}
