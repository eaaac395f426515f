/*
 * Gets a typeface for a font. An existing file is used directly. Otherwise the downloader's first
 * non-Loading response decides: Success continues, and Error fails the Single with its throwable.
 */
package com.elvalia.fontslib.loader.typeface

import android.content.Context
import android.graphics.Typeface
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import fontdownload.FontFileDownloader
import io.reactivex.Single

/** Loads a font's typeface from its file, downloading the file first when it isn't here. */
class FontTypeFaceLoader(
    private val fontFileDataSource: FontFileDataSource,
    private val fontFileDownloader: FontFileDownloader
) {
    fun load(context: Context, fontItem: FontItem): Single<Typeface> {
        val file = fontFileDataSource.fontFile(context, fontItem.fontId)
        // The existence check runs when load is called, not when the Single is subscribed.
        val fileReady = if (file.exists()) {
            Single.just(Unit)
        } else {
            // firstOrError fails with NoSuchElementException if the download ends having emitted
            // only Loading responses.
            fontFileDownloader.download(fontItem, file).filter { it !is FontDownloadResponse.Loading }.firstOrError()
                .map { if (it is FontDownloadResponse.Error) throw it.throwable }
        }
        return fileReady.map { Typeface.createFromFile(file) }
    }
}
