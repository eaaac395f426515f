/*
 * Drives MainActivity through deep links under Robolectric and checks where each one leads. Tests
 * that need a photo first call putPhoto, which serves one PNG through a local MediaProvider. They
 * then launch a link and tap the first media row. Results are read from the activities the shadow
 * application records as started, and from fragments found by type or tag. waitFor idles the main
 * looper in a polling loop so asynchronous loading can finish.
 */
package com.elvalia.nocrop

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.providers.media.MediaProvider
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class MainActivityRoutingTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // System properties outlive the test instance, so without this the media folder from one
        // test would stay visible to the next.
        System.clearProperty(MediaProvider.FOLDER_PROPERTY)
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds in all; it returns quietly on
     * timeout, so the assertion or !! after it is what reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /**
     * The link is the data of an ACTION_MAIN intent; setup() takes the activity through create,
     * start and resume, and then the looper is idled once.
     */
    private fun launch(link: String) = Robolectric.buildActivity(
        MainActivity::class.java, Intent(Intent.ACTION_MAIN, Uri.parse(link))
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun putPhoto() {
        val folder = Files.createTempDirectory("media").toFile()
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, folder.resolve("photo.png").outputStream())
        // MediaProvider reads its folder from this property, so it has to be set before the
        // provider is created on the next line.
        System.setProperty(MediaProvider.FOLDER_PROPERTY, folder.path)
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    private fun MainActivity.pickThePhoto() {
        // A lambda rather than a value, so the list is looked up again on each poll in case it is
        // added later.
        val media = { findViewById<RecyclerView>(R.id.recyclerViewMediaList) }
        waitFor { (media()?.childCount ?: 0) > 0 }
        media().getChildAt(0).performClick()
    }

    @Test
    fun contrastPicksAPhotoAndOpensTheEditorsAdjustTab() {
        putPhoto()
        launch("https://photoeditor.example/contrast").pickThePhoto()
        // peekNextStartedActivity leaves the intent in place, so the next line can still consume
        // it to build the editor.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tool = { editor.supportFragmentManager.fragments.filterIsInstance<ImageFilterFragment>().firstOrNull() }
        waitFor { tool() != null }
        // The filter tool must open on the ADJUST tab, which is read from its arguments under this
        // key.
        assertEquals(FilterTabConfig.create(FilterTab.ADJUST), tool()!!.requireArguments().getParcelable<FilterTabConfig>("BUNDLE_KEY_FILTER_TAB_CONFIG"))
    }

    @Test
    fun crossPromoOpensTheAppByItsSchemeElseItsStorePageElseNothing() {
        // With activity checking on, startActivity fails for intents nothing resolves, so only
        // installed targets are recorded as started.
        shadowOf(app).checkActivities(true)
        fun install(uri: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other"; name = "other.Main" } }
        )
        // nextStartedActivity removes what it returns, so each call sees only what was started
        // since the previous call, or null.
        fun sent() = shadowOf(app).nextStartedActivity?.data?.toString()
        install("market://details?id=com.example.other")
        val link = "https://photoeditor.example/cross_promo?packageName=com.example.other&scheme=otherapp://open"

        launch(link)
        // At first only the store link resolves, so that is the one started.
        assertEquals("market://details?id=com.example.other", sent())
        install("otherapp://open")
        launch(link)
        // Once the scheme also resolves, it is chosen over the store link.
        assertEquals("otherapp://open", sent())
        launch("https://photoeditor.example/cross_promo")
        // With no packageName or scheme in the link, nothing is started.
        assertNull(sent())
    }

    @Test
    fun theDoubleExposureScreenStillClosesAfterTheActivityIsRecreated() {
        putPhoto()
        val controller = Robolectric.buildActivity(
            MainActivity::class.java, Intent(Intent.ACTION_MAIN, Uri.parse("https://photoeditor.example/double_exposure"))
        ).setup()
        controller.get().pickThePhoto()
        // controller.get() returns the current activity, so after recreate this finds the fragment
        // restored under the same tag.
        val syvaVex = { controller.get().supportFragmentManager.findFragmentByTag("syvaVexFragment") }
        waitFor { syvaVex()?.view != null }

        controller.recreate()
        waitFor { syvaVex()?.view != null }
        // The close button of the restored fragment must still remove it, which shows its listener
        // was bound again after recreation.
        syvaVex()!!.requireView().findViewById<View>(R.id.closeButton).performClick()
        waitFor { syvaVex() == null }
        assertNull(syvaVex())
    }
}
