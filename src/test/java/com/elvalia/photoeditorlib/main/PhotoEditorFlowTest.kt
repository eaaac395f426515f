/*
 * Drives the photo editor end to end under Robolectric. It starts the application-level
 * singletons, writes a solid red PNG into the cache and opens the editor on it. It then checks the
 * shown pixel after a tool result, undo, redo, save and share. The io scheduler is swapped for
 * trampoline so that io-scheduled work runs inline. The top-level idleUntil pumps the main looper
 * between real sleeps so that loading and saving can finish. One activity, its image view and the
 * app's pictures directory are shared by every step, so the steps must run in this order.
 */
package com.elvalia.photoeditorlib.main

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.action.Action
import com.google.android.material.tabs.TabLayout
import io.reactivex.plugins.RxJavaPlugins
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoEditorFlowTest {

    /**
     * Undoes the io scheduler handler set inside the test, so that later tests in the same JVM get
     * the normal io scheduler back.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * A 40 x 30 bitmap filled with one colour, so any single pixel of whatever is shown tells
     * which bitmap it is.
     */
    private fun solid(color: Int) =
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun editorShowsThePhotoTakesAToolResultUndoesRedoesSavesAndSharesIt() {
        // Trampoline runs work on the calling thread, so anything subscribed on Schedulers.io
        // finishes during the looper idles below.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        // What the Application does at start.
        HistoryManager.initialize(app)
        // Like HistoryManager above, this must run before the activity is built.
        EventBox.initialize(
            EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build()
        )
        val photo = File(app.cacheDir, "photo.png")
        // PNG at quality 100 is lossless, so the decoded pixel equals Color.RED exactly, as
        // asserted below.
        photo.outputStream().use { solid(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // A null deep link opens the editor without any deep-linked tool.
        val intent = PhotoEditorActivity.createIntent(
            app,
            PhotoEditorFragmentBundle(photo.path, 1024, PhotoEditorTabConfig.defaultConfig(), null)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        fun click(id: Int) = activity.findViewById<View>(id)!!.performClick()
        val imageView = activity.findViewById<ImageView>(R.id.imageViewPhoto)!!
        // Stays null until the image view holds a BitmapDrawable, which is what the idleUntil
        // below waits for.
        fun shownColor() = (imageView.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)
        idleUntil { shownColor() != null }
        assertEquals(Color.RED, shownColor())
        // The default tab config yields 13 tabs.
        assertEquals(13, activity.findViewById<TabLayout>(R.id.tabLayout)!!.tabCount)

        // single() fails if there is no editor fragment or more than one.
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<PhotoEditorFragment>().single()
        val tool = Fragment()
        // Showing another fragment hides the editor, as the next assertion checks.
        activity.showFragment(tool)
        idleUntil { tool.isAdded }
        assertTrue(editor.isHidden)
        // Handing back a blue bitmap from the tool removes that fragment, unhides the editor and
        // shows blue. It also becomes the step that undo and redo move across.
        editor.onToolApplied(tool, Action.FILTER, solid(Color.BLUE))
        idleUntil { !tool.isAdded }
        assertFalse(editor.isHidden)
        assertEquals(Color.BLUE, shownColor())

        // Undo and redo take effect without idling: red, then blue again.
        click(R.id.buttonUndo)
        assertEquals(Color.RED, shownColor())
        click(R.id.buttonRedo)
        assertEquals(Color.BLUE, shownColor())

        val pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        click(R.id.buttonSave)
        // Waits until a file exists and the save button is enabled, so that the file is complete
        // before it is decoded.
        idleUntil { pictures.listFiles().orEmpty().isNotEmpty() && activity.findViewById<View>(R.id.buttonSave)!!.isEnabled }
        val savedFile = pictures.listFiles()!!.single()
        // The centre pixel (20, 15) is checked with thresholds rather than exact equality, which
        // leaves room for any re-encoding during save.
        val saved = BitmapFactory.decodeFile(savedFile.path).getPixel(20, 15)
        assertTrue(Color.blue(saved) > 200 && Color.red(saved) < 60)

        // The share screen opens on the saved file, and its share action sends it.
        val shareIntent = shadowOf(activity).nextStartedActivity
        // Saving starts the share activity, which is the next intent recorded by the shadow.
        assertEquals(ImageShareActivity::class.java.name, shareIntent.component!!.className)
        val share = Robolectric.buildActivity(ImageShareActivity::class.java, shareIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        share.findViewById<View>(com.elvalia.imagesharelib.R.id.buttonGeneralShare)!!.performClick()
        // Skips any other started intents until the chooser. When none are left,
        // nextStartedActivity returns null, the sequence ends and first() throws.
        val chooser = generateSequence { shadowOf(share).nextStartedActivity }
            .first { it.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        assertEquals(savedFile.name, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
    }
}

/** Runs the main looper until the condition holds (background work gets time between runs), at most 5 s. */
internal fun idleUntil(condition: () -> Boolean) {
    // 250 rounds of a 20 ms sleep give about 5 s. If the condition never holds, the function
    // returns silently and the caller's next assertion reports the failure.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
}
