/*
 * Runs the double exposure screen on a generated 200 x 160 photo with the "mask_square" link. It
 * waits for the mask matrix, drags the mask, and saves through the pro button. It then checks that
 * the saved blend keeps the photo's size. Last, it recreates the activity and checks that the
 * moved matrix and the source bitmap come back. Native graphics mode lets the bitmaps be decoded
 * and drawn for real.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.android.providers.media.MediaProvider
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.doubleexposurelib.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyvaVexFragmentTest {

    /**
     * The photo is a single solid color, written as PNG into the cache folder when the test object
     * is created.
     */
    private val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").apply {
        val bitmap = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 60, 80)) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Polls up to 300 times, idling the main looper with a 20 ms sleep each time. On timeout it
     * returns without failing, and the assertion that follows reports the problem.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * The fragment is looked up by its tag on every call, because recreate replaces both the
     * activity and the fragment.
     */
    private fun FragmentActivity.syvaVexView() =
        (supportFragmentManager.findFragmentByTag("syvaVex") as SyvaVexFragment).requireView().findViewById<SyvaVexView>(R.id.syvaVexView)

    /**
     * One gesture with the same down time: down at (50, 50), a move dx pixels to the right after
     * 10 ms, and up there after 20 ms.
     */
    private fun SyvaVexView.drag(dx: Float) {
        val time = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50f + dx, 50f, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 50f + dx, 50f, 0))
    }

    @Test
    fun theLinkedMaskIsBlendedSavedAndKeptThroughARestore() {
        // Points MediaProvider at a folder under filesDir, then registers the provider under the
        // "media" authority so the save has somewhere to write.
        System.setProperty(MediaProvider.FOLDER_PROPERTY, File(RuntimeEnvironment.getApplication().filesDir, "media").path)
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        var saved: SavedFileResult? = null
        val fragment = SyvaVexFragment.newInstance(DeepLinkResult.SyvaVexDeepLinkData("mask_square"), photo.path, 1000)
        fragment.setOnSavedListener { saved = it }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "syvaVex").commitNow()
        // A non-null mask matrix means the linked mask has been loaded and placed.
        waitFor { controller.get().syvaVexView().maskMatrixValues != null }

        val view = controller.get().syvaVexView()
        view.drag(40f)
        val moved = view.maskMatrixValues!!
        // The pro button starts the save. The listener set above receives the path, and the wait
        // below polls for it.
        fragment.requireView().findViewById<View>(R.id.proButton).performClick()
        waitFor { saved != null }
        val blend = BitmapFactory.decodeFile(saved!!.filePath)
        // The blend must keep the photo's 200 x 160 size.
        assertEquals(200 to 160, blend.width to blend.height)

        controller.recreate()
        waitFor { controller.get().syvaVexView().maskMatrixValues != null }
        // After recreate, the matrix must equal the dragged one within 0.001, not the matrix it
        // had when the mask first loaded.
        assertArrayEquals(moved, controller.get().syvaVexView().maskMatrixValues, 0.001f)
        assertNotNull(controller.get().syvaVexView().getSourceBitmap())
    }
}
