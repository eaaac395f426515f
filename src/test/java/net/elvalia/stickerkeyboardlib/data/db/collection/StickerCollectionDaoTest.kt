/*
 * Checks the sticker collection DAO against an in-memory Room database that each test instance
 * builds and closes: an insert with an existing id replaces the row, the list columns survive
 * storage through the type converters, and a clear removes it. DataReliabilityChecker is checked
 * against a temp file that is deleted midway.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import net.elvalia.stickerkeyboardlib.data.db.StickerKeyboardDatabase
import net.elvalia.stickerkeyboardlib.data.remote.model.LocaleName
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickerCollectionDaoTest {

    /**
     * Main-thread queries are allowed because the DAO calls run directly on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), StickerKeyboardDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.stickerCollectionDao()

    @After
    fun close() = db.close()

    /**
     * downloaded is stored as an Int; 1 reads back as isStickersDownloaded true, 0 as false.
     */
    private fun entity(id: Int, stickerPath: String, downloaded: Int) = StickerCollectionEntity(
        collectionId = id, isPremium = true, collectionName = "Cats",
        collectionStickers = listOf(LocalSticker("http://host/a.png", stickerPath)),
        availableAppTypes = listOf("PHOTO", "VIDEO"), localeNames = listOf(LocaleName("tr", "Kediler")),
        isDownloaded = downloaded
    )

    @Test
    fun aCollectionIsStoredWithItsListsReplacedByIdAndDeleted() {
        dao.insertCollection(entity(7, "/x/a.png", 1))
        // As the RxRoom shown runs it, the Flowable emits nothing for a missing row, so
        // blockingFirst is used only where the row exists.
        var stored = dao.getStickerCollection(7).blockingFirst()
        assertEquals(listOf(LocalSticker("http://host/a.png", "/x/a.png")), stored.collectionStickers)
        assertEquals(listOf("PHOTO", "VIDEO"), stored.availableAppTypes)
        assertEquals(listOf(LocaleName("tr", "Kediler")), stored.localeNames)
        assertTrue(stored.isPremium && stored.isStickersDownloaded)

        dao.insertCollection(entity(7, "/y/b.png", 0))
        stored = dao.getStickerCollection(7).blockingFirst()
        // A second insert under id 7 replaces the first instead of adding a row.
        assertEquals(1, dao.getCollectionCount())
        assertEquals("/y/b.png", stored.collectionStickers.single().filePath)
        assertFalse(stored.isStickersDownloaded)

        dao.clearStickerCollection(7)
        // isCollectionExist returns an Int that is 0 once the row is cleared.
        assertEquals(0, dao.isCollectionExist(7))
    }

    @Test
    fun theConvertersReadBackWhatTheyWrite() {
        val converter = StickerCollectionTypeConverter()
        val stickers = listOf(LocalSticker("u1", "p1"), LocalSticker("u2", "p2"))
        assertEquals(stickers, converter.jsonToStickerList(converter.stickerListToJson(stickers)))
        // An empty list must come back as an empty list, not null.
        assertEquals(emptyList<String>(), converter.jsonToStringList(converter.stringListToJson(emptyList())))
    }

    @Test
    fun aDownloadedCollectionIsReliableOnlyWhileAllItsFilesExist() {
        val checker = DataReliabilityChecker(dao)
        // not stored yet
        assertTrue(checker.isCollectionReliable(3).blockingGet())

        val file = File.createTempFile("sticker", ".png")
        dao.insertCollection(entity(3, file.path, 1))
        assertTrue(checker.isCollectionReliable(3).blockingGet())

        file.delete()
        // Once the downloaded collection's file is gone the check fails.
        assertFalse(checker.isCollectionReliable(3).blockingGet())

        // a collection not marked downloaded doesn't need its files
        dao.insertCollection(entity(3, file.path, 0))
        assertTrue(checker.isCollectionReliable(3).blockingGet())
    }
}
