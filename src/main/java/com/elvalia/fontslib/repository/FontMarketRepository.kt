/*
 * Lists the market packs against the saved font ids, and downloads a font into its file, recording
 * it as saved once the download succeeds. getMarketItems re-emits whenever the catalogue or the
 * saved ids change. An id saved by download therefore flows back into it through the saved-font
 * stream.
 */
package com.elvalia.fontslib.repository

import android.content.Context
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.loader.typeface.FontFileDataSource
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.fontslib.preferences.FontMarketPreferences
import fontdownload.FontFileDownloader
import fontdownloader.FontDownloader
import io.reactivex.Observable
import resource.Resource

/** The font market's packs, each font marked downloaded once saved; a download saves the font. */
class FontMarketRepository(
    private val context: Context,
    private val appFontFileDataSource: FontFileDataSource,
    private val fontFileDownloader: FontFileDownloader,
    private val fontMarketPreferences: FontMarketPreferences,
    private val fontDownloader: FontDownloader
) {
    fun getMarketItems(): Observable<Resource<List<MarketItem>>> =
        Observable.combineLatest(fontDownloader.fetchFontResponse(), fontMarketPreferences.getSavedFontIds(), MarketItemMapper())

    fun download(fontItem: FontItem): Observable<FontDownloadResponse> =
        fontFileDownloader.download(fontItem, appFontFileDataSource.fontFile(context, fontItem.fontId))
            .doOnNext {
                // On Success the passed item is marked downloaded in place and its id is saved, as
                // a Room write on the emitting thread. Loading and Error pass through unchanged.
                if (it is FontDownloadResponse.Success) {
                    fontItem.isDownloaded = true
                    fontMarketPreferences.saveFont(fontItem.fontId)
                }
            }
}
