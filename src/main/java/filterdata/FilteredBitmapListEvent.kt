package filterdata

/**
 * Event for an update of the filtered bitmap list.
 *
 * @property filteredBitmapList List of filtered bitmap data.
 * @property updatedFilteredBitmap Filtered bitmap that was updated, or null.
 */
data class FilteredBitmapListEvent(
    val filteredBitmapList: List<FilteredBitmapData>, val updatedFilteredBitmap: FilteredBitmapData?
)
