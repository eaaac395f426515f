package com.elvalia.homepagelib.template.internal.downloader

/**
 * One step of a file download, as the file box reports it.
 */
sealed class DownloadResult {
    /**
     * Every step carries its url, so a listener following several downloads can tell which file
     * the step belongs to.
     */
    abstract val url: String

    data class Started(override val url: String) : DownloadResult()
    data class Downloading(override val url: String, val progress: Float) : DownloadResult()
    data class Completed(override val url: String, val filePath: String) : DownloadResult()
    data class Error(override val url: String, val throwable: Throwable) : DownloadResult()
}
