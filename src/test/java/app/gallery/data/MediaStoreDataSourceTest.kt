/*
 * Checks MediaStoreDataSource paging and folder filters against a MediaProvider registered for the
 * media authority. A system property points that provider at a temporary folder. Each file's
 * modification time is one minute later than the one before, so the expected newest-first order is
 * fixed. tearDown clears the property and deletes the folder, so no test sees another's files.
 */
package app.gallery.data

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.android.providers.media.MediaProvider
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import kotlinx.coroutines.runBlocking
import ne.GalleryFilter
import ne.GalleryMediaRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import qe.OrientationMapper
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaStoreDataSourceTest {

    private lateinit var folder: File

    @Before
    fun setUp() {
        folder = Files.createTempDirectory("media").toFile()
        // Five camera photos, newest last, two screenshots and a file that is no image.
        (1..5).forEach { photo("Camera/IMG_$it.jpg", it) }
        photo("Screenshots/shot_1.png", 6)
        photo("Screenshots/shot_2.png", 7)
        photo("Camera/notes.txt", 8)
        System.setProperty(MediaProvider.FOLDER_PROPERTY, folder.absolutePath)
        // In place of Robolectric's own fake, as the start command does.
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        System.clearProperty(MediaProvider.FOLDER_PROPERTY)
        folder.deleteRecursively()
    }

    private fun photo(path: String, minute: Int) = File(folder, path).apply {
        parentFile!!.mkdirs()
        writeBytes(byteArrayOf(1))
        // Minute n lands n minutes after a fixed base, so shot_2 at minute 7 is the newest image
        // and IMG_1 at minute 1 the oldest.
        setLastModified(1_700_000_000_000L + minute * 60_000L)
    }

    private fun load(page: Int, pageSize: Int, filter: GalleryFilter) = runBlocking {
        MediaStoreDataSource(RuntimeEnvironment.getApplication(), OrientationMapper())
            .loadMedia(GalleryMediaRequest(GalleryMediaType.IMAGE, page, pageSize, filter))
            .galleryMediaDataList.map { it.mediaName }
    }

    @Test
    fun pagesHoldEachImageOnceNewestFirst() {
        // Four pages of three over seven images give sizes 3, 3, 1 and 0; notes.txt is not an
        // image, so it is never counted.
        val pages = (0..3).map { load(it, 3, GalleryFilter.Exclusion(emptyList())) }
        assertEquals(listOf(3, 3, 1, 0), pages.map { it.size })
        // The joined pages must list every image once and in order, so no item repeats or drops at
        // a page edge.
        assertEquals(
            listOf("shot_2.png", "shot_1.png", "IMG_5.jpg", "IMG_4.jpg", "IMG_3.jpg", "IMG_2.jpg", "IMG_1.jpg"),
            pages.flatten()
        )
    }

    @Test
    fun exclusionDropsFoldersAndSearchKeepsOne() {
        assertEquals(
            listOf("IMG_5.jpg", "IMG_4.jpg", "IMG_3.jpg", "IMG_2.jpg", "IMG_1.jpg"),
            load(0, 50, GalleryFilter.Exclusion(listOf("Screenshots")))
        )
        assertEquals(listOf("shot_2.png", "shot_1.png"), load(0, 50, GalleryFilter.Search(File(folder, "Screenshots").path)))
    }
}
