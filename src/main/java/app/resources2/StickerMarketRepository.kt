package app.resources2

import android.content.Context
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import net.elvalia.stickerkeyboardlib.StickerKeyboard
import net.elvalia.stickerkeyboardlib.data.asset.collection.AssetCollectionDataSource
import net.elvalia.stickerkeyboardlib.data.db.collection.StickerCollectionRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import resource.Resource
import resources.R

/**
 * The sticker market's packs: the list from the market server (its base URL is the setting
 * remote_base_url), each marked downloaded when its collection is in the keyboard; a pack's detail
 * (its collection's stickers) and its download, which stores the collection and adds its tab to the keyboard.
 */
class StickerMarketRepository private constructor(private val context: Context) {

    /**
     * A single client serves every list read of this repository.
     */
    private val client = OkHttpClient()

    private val collections = StickerCollectionRepository(context)

    private val baseUrl: String get() = context.getString(R.string.remote_base_url)

    /** The packs' details as they are fetched and downloaded, each result carrying its pack's group id. */
    val fetcher = Fetcher()

    /**
     * Emits loading, then success or error, with an empty list whenever it is not success. No
     * scheduler is set here, so the blocking read runs on the subscriber's thread.
     */
    fun getMarketItems(): Observable<Resource<List<StickerMarketEntity>>> =
        Observable.fromCallable { Resource.success(readMarketItems()) }
            .onErrorReturn { Resource.error(emptyList(), it) }
            .startWith(Resource.loading(emptyList()))

    private fun readMarketItems(): List<StickerMarketEntity> {
        val request = Request.Builder().url(baseUrl + MARKET_LIST_PATH).build()
        // execute() blocks the calling thread, and use closes the response on every path.
        return client.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "Sticker market list: HTTP ${response.code()}" }
            // The TypeToken keeps the element type, which erasure would drop from a plain List
            // class.
            val type = object : TypeToken<List<StickerMarketEntity>>() {}.type
            val items: List<StickerMarketEntity> = Gson().fromJson(response.body()!!.string(), type)
            // A pack counts as downloaded when its collection id is in the asset collections map
            // or is stored by the keyboard's repository.
            items.forEach {
                it.isDownloaded = AssetCollectionDataSource.COLLECTIONS_MAP.containsKey(it.collectionId) ||
                        collections.isDownloaded(it.collectionId)
            }
            items
        }
    }

    /** Downloads the pack's collection; the result reaches the fetcher's subscribers, the entity is marked downloaded. */
    fun download(entity: StickerMarketEntity) {
        val metadata = CollectionMetadata(entity.collectionId, entity.collectionFolderName)
        // Loading reaches subscribers at once, before the download starts.
        fetcher.results.onNext(Resource.loading(StickerMarketDetail(entity.marketGroupId, emptyList())))
        collections.download(metadata, entity.availableType != AvailableType.FREE)
            .doOnSuccess {
                // Saving inside doOnSuccess turns a save failure into the error result.
                // blockingAwait finishes the save before success is sent. For example, group
                // "cats" gets the category id "market_cats".
                LocalCategoryDataSource(context).saveMarketCategory(
                    StickerCategoryEntity(
                        MARKET_CATEGORY_PREFIX + entity.marketGroupId, listOf(metadata), entity.marketGroupName, "",
                        MARKET_CATEGORY_INDEX, "grid", 0, emptyList(), emptyList()
                    )
                ).blockingAwait()
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ collection ->
                entity.isDownloaded = true
                // Both results are sent on the io thread, so subscribers have to switch threads
                // themselves.
                fetcher.results.onNext(
                    Resource.success(StickerMarketDetail(entity.marketGroupId, collection.collectionStickers.map { it.stickerUrl }))
                )
            }, { throwable ->
                StickerKeyboard.reportError(throwable)
                // The failure is also reported to StickerKeyboard, and the error result carries an
                // empty sticker list.
                fetcher.results.onNext(Resource.error(StickerMarketDetail(entity.marketGroupId, emptyList()), throwable))
            })
    }

    inner class Fetcher {
        /**
         * This is a hot subject: results sent while nobody subscribes are lost. It carries every
         * pack's results, so subscribers tell them apart by groupId.
         */
        internal val results: PublishSubject<Resource<StickerMarketDetail>> = PublishSubject.create()

        /** Fetches the pack's collection file (its stickers), then goes on with the downloads' results. */
        fun fetch(marketGroupId: String): Observable<Resource<StickerMarketDetail>> =
            Observable.fromCallable<Resource<StickerMarketDetail>> {
                // The whole list is read again. An unknown group id makes first throw, and
                // onErrorReturn turns that into an error result.
                val entity = readMarketItems().first { it.marketGroupId == marketGroupId }
                val collection = RemoteCollectionDataSource(ServiceProvider.stickerService)
                    .fetchCollection(CollectionMetadata(entity.collectionId, entity.collectionFolderName)).blockingGet()
                Resource.success(StickerMarketDetail(marketGroupId, collection.stickers))
            }.onErrorReturn { Resource.error(StickerMarketDetail(marketGroupId, emptyList()), it) }
                .subscribeOn(Schedulers.io())
                .startWith(Resource.loading(null))
                .mergeWith(results)
    }

    companion object {
        /**
         * The path is appended to baseUrl as is, so the base URL must end with a slash.
         */
        private const val MARKET_LIST_PATH = "stickerkeyboard/v2/market.json"
        private const val MARKET_CATEGORY_PREFIX = "market_"
        // after the bundled and the server's categories
        private const val MARKET_CATEGORY_INDEX = 1000

        /**
         * It holds the application context so the repository can outlive an activity.
         */
        fun create(context: Context) = StickerMarketRepository(context.applicationContext)
    }
}

/** A market pack's detail: its stickers (their URLs on the sticker server). */
data class StickerMarketDetail(val groupId: String, val stickers: List<String>)
