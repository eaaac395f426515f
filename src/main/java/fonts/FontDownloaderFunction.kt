/*
 * Folds the latest values of several zipped font downloads into one combined state. It keeps only
 * the FontDownloadResponse entries and reports Loading if any is still loading, otherwise Error
 * with the first failure's throwable, otherwise Success.
 */
package fonts

import com.elvalia.fontslib.downloader.FontDownloadResponse
import fontdownload.FontDownloadState
import io.reactivex.functions.Function

class FontDownloaderFunction : Function<Array<Any>, FontDownloadState> {
    override fun apply(t: Array<Any>): FontDownloadState {
        val fontList = mutableListOf<FontDownloadResponse>()

        // Entries of any other type are dropped. An empty input matches neither check below, so it
        // yields Success with an empty list.
        t.filterIsInstance<FontDownloadResponse>().forEach {
            fontList.add(it)
        }

        // A download still in progress takes precedence over any error.
        val isOneItemReady = fontList.any { it is FontDownloadResponse.Loading }
        if (isOneItemReady) {
            return FontDownloadState.Loading(fontList)
        }

        val isOneItemError = fontList.any { it is FontDownloadResponse.Error }
        if (isOneItemError) {
            val error =
                fontList.firstOrNull { it is FontDownloadResponse.Error } as FontDownloadResponse.Error?
            return FontDownloadState.Error(
                downloadResponseList = fontList,
                errorThrowable = error?.throwable ?: Throwable("Error in font downloading"),
            )
        }

        return FontDownloadState.Success(fontList)
    }
}
