/*
 * Each state carries its font. As data classes, two states are equal when their font, and for
 * Error the throwable, are equal.
 */
package com.elvalia.fontslib.downloader

import com.elvalia.fontslib.model.FontItem

/** The download of one font's file. */
sealed class FontDownloadResponse(open val fontItem: FontItem) {
    data class Loading(override val fontItem: FontItem) : FontDownloadResponse(fontItem)
    data class Success(override val fontItem: FontItem) : FontDownloadResponse(fontItem)
    data class Error(override val fontItem: FontItem, val throwable: Throwable) : FontDownloadResponse(fontItem)
}
