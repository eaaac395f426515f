/*
 * Holds one downloader for each file-based item kind and returns the first one that accepts a
 * model.
 */
package downloader

import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.downloader.impl.LookUpFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.MultiplyFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.ScreenFilterDetailDownloader
import com.elvalia.filterdatalib.japper.model.BaseFilterModel

/**
 * Picks the downloader of an item's kind; items that need no file (adjustments) have none.
 */
class FilterDetailDownloaderFactory(fileBox: FileBox) {

    /**
     * Order matters, because firstOrNull stops at the first canHandle that answers true.
     */
    private val downloaders = listOf(
        LookUpFilterDetailDownloader(fileBox),
        MultiplyFilterDetailDownloader(fileBox),
        ScreenFilterDetailDownloader(fileBox)
    )

    /**
     * Returns null when no downloader accepts the model, for example an adjustment item.
     */
    fun downloaderFor(filterModel: BaseFilterModel): FilterDetailDownloader? =
        downloaders.firstOrNull { it.canHandle(filterModel) }
}
