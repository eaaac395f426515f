/*
 * Builds one shared font stack and wires it into a font list repository and a font market
 * repository. The stack holds a font downloader, a font file source and file downloader, a
 * typeface loader, the saved-font database and the market preferences. The public methods forward
 * to these repositories. downloadFonts starts one market download per item and zips them through
 * FontDownloaderFunction into a single stream of download states. The companion keeps one lazily
 * created instance, built from the application context.
 */
package fonts

import android.content.Context
import com.elvalia.fontslib.loader.typeface.FontFileDataSource
import com.elvalia.fontslib.loader.typeface.FontTypeFaceLoader
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.fontslib.preferences.FontMarketPreferences
import com.elvalia.fontslib.repository.FontListRepository
import com.elvalia.fontslib.repository.FontMarketRepository
import fontdownload.FontDownloadState
import fontdownload.FontFileDownloader
import fontdownloader.FontDownloader
import valnelia.SavedFontDatabaseHolder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import resource.Resource

class FontLibrary private constructor(context: Context) {
    private val disposables = CompositeDisposable()

    /**
     * The instance can live in a static field, so it keeps the application context rather than the
     * context passed in, which could be an Activity.
     */
    private val appContext = context.applicationContext

    private val fontDownloader: FontDownloader = FontDownloader(context)

    /**
     * The same data source and file downloader objects go both to the typeface loader and to the
     * market repository.
     */
    private val fontFileDataSource = FontFileDataSource()
    private val fontFileDownloader = FontFileDownloader(context)
    private val typeFaceLoader = FontTypeFaceLoader(
        fontFileDataSource = fontFileDataSource,
        fontFileDownloader = fontFileDownloader
    )

    private val savedFontDatabase = SavedFontDatabaseHolder.getDatabase(appContext)
    /**
     * Both repositories below receive this same preferences object.
     */
    private val fontMarketPreferences = FontMarketPreferences(savedFontDatabase = savedFontDatabase)

    private val fontListRepository =
        FontListRepository(
            context = appContext,
            fontDownloader = fontDownloader,
            fontTypeFaceLoader = typeFaceLoader,
            fontMarketPreferences = fontMarketPreferences
        )

    private val fontMarketRepository = FontMarketRepository(
        context = appContext,
        appFontFileDataSource = fontFileDataSource,
        fontFileDownloader = fontFileDownloader,
        fontMarketPreferences = fontMarketPreferences,
        fontDownloader = fontDownloader
    )

    fun fetchFontDetail(
        fontDetailRequest: FontDetailRequest
    ): Observable<Resource<FontDetailResponse>> {
        return fontListRepository.fetchFontDetail(
            fontDetailRequest = fontDetailRequest
        )
    }

    fun getFontList(): Observable<Resource<List<FontItem>>> {
        return fontListRepository.getFontList()
    }

    fun getMarketFonts(): Observable<Resource<List<MarketItem>>> {
        return fontMarketRepository.getMarketItems()
    }

    /**
     * The map step calls download once per item, in list order, so each source's position in the
     * zip matches its item.
     */
    fun downloadFonts(fontItems: List<FontItem>): Observable<FontDownloadState> {
        val downloadObservableList = fontItems.map { fontMarketRepository.download(it) }

        // Zip emits only once every download has produced its next value, pairing them by index,
        // and ends when any source completes. For example, one Loading and one Success combine to
        // Loading. An empty list emits nothing and completes at once.
        return Observable.zip(downloadObservableList, FontDownloaderFunction())
    }

    companion object {
        /**
         * Readable from Java as a static field. It is written only inside getOrCreate.
         */
        @JvmStatic
        @Volatile
        var instance: FontLibrary? = null
            private set

        /**
         * Always builds a fresh instance and does not store it in instance.
         */
        fun create(context: Context): FontLibrary {
            return FontLibrary(context.applicationContext)
        }

        /**
         * The volatile read skips the lock once the instance is set. The second check inside the
         * lock stops two threads that both saw null from each creating an instance.
         */
        fun getOrCreate(context: Context): FontLibrary {
            return instance ?: kotlin.run {
                synchronized(this) {
                    instance ?: create(context).also {
                        instance = it
                    }
                }
            }
        }
    }
}
