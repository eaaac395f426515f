/*
 * Yields a sticker collection for the keyboard, either read back from Room or downloaded again.
 * getStickerCollection runs a reliability check first, and any failing condition sends it to
 * download. Download fetches the collection description, writes each sticker image to disk, saves
 * the entity and then stamps its update time. Its network calls block, so the Singles should run
 * off the main thread.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection

import android.content.Context
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import io.reactivex.Single
import net.elvalia.stickerkeyboardlib.data.db.DBServiceLocator
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * A collection of the sticker server for the keyboard: the stored one, or, when it is not stored, its files are
 * gone or an update push cleared its update time, fetched again, its stickers saved under files/stickers/<id>.
 */
class StickerCollectionRepository(context: Context) {

    private val appContext = context.applicationContext
    private val dao = DBServiceLocator.getDatabase(appContext).stickerCollectionDao()
    private val localDataSource = LocalCollectionDataSource(dao)
    private val preferences = StickerKeyboardPreferences(appContext)
    private val client = OkHttpClient()

    /**
     * Any positive row count for the id counts as stored.
     */
    fun isDownloaded(collectionId: Int) = dao.isCollectionExist(collectionId) > 0

    internal fun getStickerCollection(metadata: CollectionMetadata, isPremium: Boolean = false): Single<StickerCollectionEntity> =
        DataReliabilityChecker(dao).isCollectionReliable(metadata.collectionId).flatMap { isReliable ->
            if (isReliable && isDownloaded(metadata.collectionId) && preferences.getCollectionUpdateTime(metadata.collectionId) != 0L) {
                // firstOrError turns the row stream into a Single that fails if the stream
                // completes without a row.
                dao.getStickerCollection(metadata.collectionId).firstOrError()
            } else {
                download(metadata, isPremium)
            }
        }

    /** Fetches the collection's file and its stickers, and stores them; emits the stored collection. */
    internal fun download(metadata: CollectionMetadata, isPremium: Boolean): Single<StickerCollectionEntity> =
        Single.fromCallable { RemoteCollectionDataSource(ServiceProvider.stickerService).fetchCollection(metadata).blockingGet() }
            .map { remoteCollection ->
                val collectionUrl = HttpUrl.get(ServiceProvider.API_URL + ServiceProvider.API_DIRECTORY_COLLECTIONS +
                        "${metadata.collectionFolderName}/${metadata.collectionId}.json")
                // One folder per collection id, such as files/stickers/12; mkdirs leaves an
                // existing folder in place, so a repeated download overwrites files by index.
                val folder = File(appContext.filesDir, "stickers/${metadata.collectionId}").apply { mkdirs() }
                // Stickers are fetched one at a time, in list order, on the subscribing thread;
                // the first unsuccessful response throws and fails the whole Single before
                // anything is saved.
                val stickers = remoteCollection.stickers.mapIndexed { index, path ->
                    val url = collectionUrl.resolve(path)!!.toString()
                    // Files are named by position and keep the path's extension: "a/b.webp" at
                    // index 3 becomes 3.webp, and a path with no dot gets .png.
                    val file = File(folder, "$index.${path.substringAfterLast('.', "png")}")
                    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        check(response.isSuccessful) { "Sticker $url: HTTP ${response.code()}" }
                        file.writeBytes(response.body()!!.bytes())
                    }
                    LocalSticker(url, file.absolutePath)
                }
                // isDownloaded is stored as 1, and the app-type and locale-name lists are left
                // empty.
                StickerCollectionEntity(
                    metadata.collectionId, isPremium, remoteCollection.collectionName, stickers,
                    availableAppTypes = emptyList(), localeNames = emptyList(), isDownloaded = 1
                )
            }
            .flatMap { entity -> localDataSource.saveCollection(entity).map { entity } }
            .doOnSuccess { preferences.setCollectionUpdateTime(it.collectionId, System.currentTimeMillis()) }
}
