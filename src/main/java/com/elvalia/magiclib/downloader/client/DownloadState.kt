package com.elvalia.magiclib.downloader.client

import android.graphics.Bitmap

/**
 * Where the styling of one item stands. downloadFlag belongs to the screen (the view model keeps it across
 * states), not to the download.
 */
sealed class DownloadState {
    /**
     * Every state defaults it to false; copy(downloadFlag = ...) changes it and keeps the rest.
     */
    abstract val downloadFlag: Boolean

    data class Empty(override val downloadFlag: Boolean = false) : DownloadState()

    data class Loading(val itemId: String, override val downloadFlag: Boolean = false) : DownloadState()

    data class Downloaded(
        val itemId: String,
        val bitmap: Bitmap,
        override val downloadFlag: Boolean = false
    ) : DownloadState()

    data class Error(
        val itemId: String,
        val throwable: Throwable?,
        override val downloadFlag: Boolean = false
    ) : DownloadState()
}
