package app.resources2

import android.content.Context
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import net.elvalia.stickerkeyboardlib.data.asset.collection.AssetCollectionDataSource
import okhttp3.OkHttpClient
import okhttp3.Request
import resource.Resource
import resources.R

/**
 * The sticker market's packs: the list from the market server (its base URL is the setting
 * remote_base_url), each marked downloaded when its collection is in the keyboard.
 */
class StickerMarketRepository private constructor(private val context: Context) {

    private val client = OkHttpClient()

    private val baseUrl: String get() = context.getString(R.string.remote_base_url)

    fun getMarketItems(): Observable<Resource<List<StickerMarketEntity>>> =
        Observable.fromCallable {
            val request = Request.Builder().url(baseUrl + MARKET_LIST_PATH).build()
            client.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "Sticker market list: HTTP ${response.code()}" }
                val type = object : TypeToken<List<StickerMarketEntity>>() {}.type
                val items: List<StickerMarketEntity> = Gson().fromJson(response.body()!!.string(), type)
                items.forEach { it.isDownloaded = AssetCollectionDataSource.COLLECTIONS_MAP.containsKey(it.collectionId) }
                Resource.success(items)
            }
        }.onErrorReturn { Resource.error(emptyList(), it) }
            .startWith(Resource.loading(emptyList()))

    companion object {
        private const val MARKET_LIST_PATH = "stickerkeyboard/v2/market.json"

        fun create(context: Context) = StickerMarketRepository(context.applicationContext)
    }
}
