package media

import com.elvalia.homepagelib.template.internal.downloader.DownloadResult

/**
 * A widget's media: none given (the placeholder shows), or a remote file with its download step.
 */
sealed class MediaState {
    /** The downloaded file to show, or null while there is none (the placeholder shows). */
    val source: String? get() = ((this as? Success)?.downloadResult as? DownloadResult.Completed)?.filePath

    /**
     * Empty and a Success whose download is missing or unfinished both give a null source.
     */
    object Empty : MediaState()
    data class Success(val url: String, val downloadResult: DownloadResult? = null) : MediaState()
}
