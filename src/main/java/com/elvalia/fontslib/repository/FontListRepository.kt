/*
 * Serves the font list and single-font details from one shared catalogue stream. The list combines
 * the catalogue with the saved font ids and re-emits whenever either changes. A detail request
 * takes the first catalogue result, finds the font by id and waits for its typeface to load.
 * Failures in both paths come back as error resources.
 */
package com.elvalia.fontslib.repository

import android.content.Context
import com.elvalia.fontslib.loader.typeface.FontTypeFaceLoader
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.preferences.FontMarketPreferences
import fontdownloader.FontDownloader
import io.reactivex.Observable
import resource.Resource

/**
 * The text editor's fonts: the main list and the fonts the user downloaded, kept up to date as
 * fonts are saved; a font's detail is its typeface, downloaded when needed.
 */
class FontListRepository(
    private val context: Context,
    private val fontDownloader: FontDownloader,
    private val fontTypeFaceLoader: FontTypeFaceLoader,
    private val fontMarketPreferences: FontMarketPreferences
) {
    /**
     * Loading emissions are skipped. autoConnect starts the fetch at the first subscriber and
     * never disconnects, so later subscribers, including fetchFontDetail, receive the latest
     * non-loading resource at once.
     */
    private val fontResponse = fontDownloader.fetchFontResponse().filter { !it.isLoading }.replay(1).autoConnect()

    fun getFontList(): Observable<Resource<List<FontItem>>> =
        Observable.combineLatest(fontResponse, fontMarketPreferences.getSavedFontIds(), SavedFontFilter())
            .map { resource ->
                val fonts = resource.data?.fonts.orEmpty()
                // An error resource keeps whatever fonts it carries, or an empty list. The !!
                // throws if an error resource has no error set.
                if (resource.isError) Resource.error(fonts, resource.error!!) else Resource.success(fonts)
            }

    /**
     * Emits exactly once. An unknown id, a resource without data, or a failed typeface load
     * becomes an error resource with null data instead of onError.
     */
    fun fetchFontDetail(fontDetailRequest: FontDetailRequest): Observable<Resource<FontDetailResponse>> =
        fontResponse.firstOrError().flatMap { resource ->
            val fontItem = resource.data?.fonts?.firstOrNull { it.fontId == fontDetailRequest.fontId }
                ?: throw IllegalArgumentException("No font ${fontDetailRequest.fontId}")
            fontTypeFaceLoader.load(context, fontItem).map { Resource.success(FontDetailResponse(fontItem)) }
        }.onErrorReturn { Resource.error(null, it) }.toObservable()
}
