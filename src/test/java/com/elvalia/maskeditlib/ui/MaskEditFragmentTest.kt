/*
 * Drives the mask editor fragment inside a Robolectric activity. open() adds the fragment with a
 * blue 100x100 picture and a mask whose left half is opaque, and tap() sends a finger tap at
 * picture coordinates. The test paints, erases, undoes and redoes strokes, then saves. The result
 * listener stores what the fragment hands back in result, and the save step reads the mask file
 * path from it.
 */
package com.elvalia.maskeditlib.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.elvalia.maskeditlib.R
import com.elvalia.maskeditlib.ui.view.MaskEditView
import com.elvalia.opencvlib.OpenCVLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import kotlin.math.min

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaskEditFragmentTest {

    /**
     * Set by the fragment's result listener. It stays null until the fragment reports, and the
     * save step polls for it.
     */
    private var result: MaskEditFragmentResultData? = null

    /**
     * Runs queued main-thread work and sleeps 10 ms, twenty times, about 200 ms in all, so work
     * posted from other threads reaches the main looper before the asserts.
     */
    private fun idle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }

    /** 100 x 100 picture; its mask is the left half. */
    private fun open(): Pair<FragmentActivity, MaskEditFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8)
        // Each pixel's column is it % 100. Columns 0..49 get Color.WHITE, whose alpha is 255, and
        // columns 50..99 get 0, so (25, 50) starts masked and (75, 50) starts clear.
        mask.setPixels(IntArray(100 * 100) { if (it % 100 < 50) Color.WHITE else 0 }, 0, 100, 0, 0, 100, 100)
        val fragment = MaskEditFragment.newInstance(MaskEditFragmentRequestData.createDefault()).apply {
            setSrcBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
            setMaskBitmap(mask)
            onResultListener = { result = it }
        }
        // commitNow attaches the fragment at once, so its views exist when idle() lets layout and
        // loading finish.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity to fragment
    }

    /** A tap at the picture's (x, y). */
    private fun MaskEditView.tap(x: Float, y: Float) {
        // Maps picture coordinates as if the picture were fitted and centred in the view. A
        // 400x600 view gives scale 4, so (75, 50) becomes vx = 0 + 300 = 300 and vy = 100 + 200 =
        // 300.
        val scale = min(width / 100f, height / 100f)
        val vx = (width - 100 * scale) / 2 + x * scale
        val vy = (height - 100 * scale) / 2 + y * scale
        val time = SystemClock.uptimeMillis()
        // DOWN and UP at the same point and time make a one-point stroke.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            dispatchTouchEvent(MotionEvent.obtain(time, time, action, vx, vy, 0))
        }
    }

    private fun MaskEditView.alphaAt(x: Int, y: Int) = Color.alpha(result!!.getPixel(x, y))

    @Test
    fun paintsAndClearsTheMaskWithUndoRedoAndAppliesItAsAFile() {
        val (activity, _) = open()
        val view = activity.findViewById<MaskEditView>(R.id.maskEditView)
        val undo = activity.findViewById<android.view.View>(R.id.undoImageView)
        val redo = activity.findViewById<android.view.View>(R.id.redoImageView)
        assertTrue(view.width > 0)
        assertFalse(undo.isEnabled)

        // Redraw mode paints, so the tap at (75, 50) marks a pixel that started at 0. Clear mode
        // then erases (25, 50), which started at 255. Two strokes enable undo.
        activity.findViewById<android.view.View>(R.id.redrawImageView).performClick()
        view.tap(75f, 50f)
        activity.findViewById<android.view.View>(R.id.clearImageView).performClick()
        view.tap(25f, 50f)
        idle()
        assertEquals(255, view.alphaAt(75, 50))
        assertEquals(0, view.alphaAt(25, 50))
        assertTrue(undo.isEnabled)

        // Two undos take back both strokes, which restores the opening mask and leaves nothing to
        // undo.
        undo.performClick()
        undo.performClick()
        idle()
        assertEquals(0, view.alphaAt(75, 50))
        assertEquals(255, view.alphaAt(25, 50))
        assertFalse(undo.isEnabled)
        assertTrue(redo.isEnabled)

        // One redo brings back only the paint stroke. The erase stays undone, and each list holds
        // one stroke.
        redo.performClick()
        idle()
        assertEquals(255, view.alphaAt(75, 50))
        assertEquals(255, view.alphaAt(25, 50))
        assertEquals(1 to 1, view.currentDrawingDataList.size to view.currentRedoDrawingDataList.size)

        // a new stroke drops what could be redone
        view.tap(10f, 10f)
        // The editor is still in clear mode, so this tap erases (10, 10), which started at 255.
        // The saved file checks it as 0 below.
        assertEquals(2 to 0, view.currentDrawingDataList.size to view.currentRedoDrawingDataList.size)

        activity.findViewById<android.view.View>(R.id.saveImageView).performClick()
        // The save finishes asynchronously, so up to 50 idle rounds wait for the listener to fill
        // result.
        repeat(50) { if (result == null) idle() }
        val data = result!!
        assertTrue(data.maskPath.startsWith(File(activity.cacheDir, "mask_edit_lib").path))
        val saved = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8)
        // The saved mask is read back into a 100x100 ALPHA_8 bitmap. The undo list holds the two
        // strokes left after the redo branch was dropped.
        OpenCVLib.readBitmapFromFile(data.maskPath, saved)
        assertEquals(255, Color.alpha(saved.getPixel(75, 50)))
        assertEquals(0, Color.alpha(saved.getPixel(10, 10)))
        assertEquals(2, data.undoList.size)
    }
}
