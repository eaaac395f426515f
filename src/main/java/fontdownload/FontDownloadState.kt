package fontdownload

import com.elvalia.fontslib.downloader.FontDownloadResponse

/** The download of a pack of fonts, from the responses of its fonts. */
sealed class FontDownloadState(open val downloadResponseList: List<FontDownloadResponse>) {
    /**
     * Every state carries the whole response list, so a view can draw per-font progress whatever
     * the state.
     */
    data class Loading(override val downloadResponseList: List<FontDownloadResponse>) : FontDownloadState(downloadResponseList)
    data class Success(override val downloadResponseList: List<FontDownloadResponse>) : FontDownloadState(downloadResponseList)
    data class Error(
        override val downloadResponseList: List<FontDownloadResponse>,
        val errorThrowable: Throwable
    ) : FontDownloadState(downloadResponseList)
}
