/*
 * Drives the gallery picker under Robolectric against a media provider that serves a temporary
 * folder of three photos. setUp writes the photos and registers the provider before each test.
 * Each test opens the picker in a bare activity, then pumps the main looper with waitFor until the
 * list or a result appears. Permission grants on the shadow application decide what the picker
 * shows. tearDown clears the folder property and deletes the files.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.drawable.R
import com.android.providers.media.MediaProvider
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.common.extensions.launchGalleryPickerFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import oe.GalleryFolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryFragmentTest {

    private lateinit var folder: File

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        EventBox.initialize(EventSender.Builder(app).build())
        // A fresh folder gets three files of one byte each, with each file's modification time one
        // minute later per number, so IMG_3 is the newest and IMG_1 the oldest.
        folder = Files.createTempDirectory("media").toFile()
        (1..3).forEach { File(folder, "IMG_$it.jpg").apply { writeBytes(byteArrayOf(1)); setLastModified(1_700_000_000_000L + it * 60_000L) } }
        // The folder path is passed through a system property, which is set before the provider is
        // registered under the media authority and cleared in tearDown.
        System.setProperty(MediaProvider.FOLDER_PROPERTY, folder.absolutePath)
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
    }

    @After
    fun tearDown() {
        System.clearProperty(MediaProvider.FOLDER_PROPERTY)
        folder.deleteRecursively()
    }

    /**
     * Idles the main looper up to 100 times, sleeping 50 ms between tries, and returns as soon as
     * the condition holds. It never fails on its own, so the assertions after it are what report a
     * timeout. waitFor { false } therefore just runs about five seconds of looper work.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    private fun openGallery(selectionType: GallerySelectionType, onResult: (GalleryFragmentResult) -> Unit): FragmentActivity {
        // setup runs the activity through to resumed, so the fragment can be added at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.launchGalleryPickerFragment(
            activity, android.R.id.content, selectionType, emptyList(), false, onResult
        )
        return activity
    }

    private fun FragmentActivity.mediaList() = findViewById<RecyclerView>(R.id.recyclerViewMediaList)

    @Test
    fun pickingAPhotoReturnsItsUri() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        var result: GalleryFragmentResult? = null
        val activity = openGallery(GallerySelectionType.Single) { result = it }
        // Three children means all three photos are bound.
        waitFor { (activity.mediaList()?.childCount ?: 0) == 3 }

        activity.mediaList().getChildAt(0).performClick()
        waitFor { result != null }

        val picked = result as GalleryFragmentResult.SingleSelection.CustomGallery
        val uri = picked.selectedUri
        // Dropping the last path segment, which is the id, must leave the external images content
        // URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Uri.parse(uri.toString().substringBeforeLast('/')))
        // The newest photo comes first, and the picker closes.
        assertEquals("IMG_3.jpg", RuntimeEnvironment.getApplication().contentResolver
            .query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)!!.use { it.moveToFirst(); it.getString(0) })
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("gallery_lib_fragment_tag"))
    }

    @Test
    fun multipleSelectionStopsAtItsLimit() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The assertions below expect a limit of two: the third click shows the limit toast and
        // the title stays at 2 / 2.
        val activity = openGallery(GallerySelectionType.Multiple(1, 2, emptyList())) { }
        waitFor { (activity.mediaList()?.childCount ?: 0) == 3 }

        (0..2).forEach {
            activity.mediaList().getChildAt(it).performClick()
            // There is no condition to wait for, so each click gets the full idle period.
            waitFor { false }
        }

        assertEquals("You can select up to 2 items.", ShadowToast.getTextOfLatestToast())
        assertEquals("2 / 2 selected", activity.findViewById<TextView>(R.id.textViewSelectedMediaListTitle).text.toString())
    }

    @Test
    fun permissionStates() {
        val activity = openGallery(GallerySelectionType.Single) { }
        waitFor { false }
        // Without access the gallery asks for it and lists nothing.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.permissionRequiredView).visibility)
        assertEquals("Allow access", activity.findViewById<TextView>(R.id.textViewAction).text.toString())

        // A denial the system no longer asks about stays permanent until a grant comes.
        val controller = GalleryPermissionController()
        // This part tests a fresh controller directly, apart from the fragment opened above.
        controller.onPermanentlyDenied()
        controller.onStoragePermissionChanged(StoragePermissionState.DENIED)
        assertEquals(GalleryPermissionState.PERMANENTLY_DENIED, runBlocking { controller.state.first() })
        // A partial grant clears the permanent denial, so the next denial is plain DENIED.
        controller.onStoragePermissionChanged(StoragePermissionState.PARTIALLY_GRANTED)
        controller.onStoragePermissionChanged(StoragePermissionState.DENIED)
        assertEquals(GalleryPermissionState.DENIED, runBlocking { controller.state.first() })

        // Only some photos allowed is partial access: the gallery lists them and says so.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        // onResume is called directly so that the fragment checks the permission again after the
        // grant.
        activity.supportFragmentManager.findFragmentByTag("gallery_lib_fragment_tag")!!.onResume()
        waitFor { (activity.mediaList()?.childCount ?: 0) == 3 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.permissionRequiredView).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutPartialAccessMessage).visibility)
        assertTrue(activity.mediaList().childCount == 3)
    }

    @Test
    fun theAllMediaFolderCountsTheItemsOfEveryFolderAndTakesTheNewestDate() {
        val all = AllMediaFolders(RuntimeEnvironment.getApplication()).createAllMediasFolder(
            listOf(GalleryFolder("a", "A", 5, 2_000L), GalleryFolder("b", "B", 12, 1_000L))
        )!!
        // The sizes add up, 5 + 12 = 17, and the latest modification is the larger of 2000 and
        // 1000.
        assertEquals(17 to 2_000L, all.size to all.latestModification)
    }
}
