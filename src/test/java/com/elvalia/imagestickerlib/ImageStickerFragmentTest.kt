/*
 * Opens ImageStickerFragment on a plain white photo, taps the first sticker of the keyboard grid,
 * drags it and applies, then checks where the sticker ends up in the output bitmap. waitFor idles
 * the main looper before each try and throws with a label when nothing appears, so a missing
 * keyboard, grid, sticker or layout fails with a named reason. touch() sends raw MotionEvents to
 * the sticker container, so the drag goes through the same touch handling as a finger would. The
 * qualifiers fix the screen size and density so layout sizes are repeatable.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.sticker.StickerView
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ImageStickerFragmentTest {

    /**
     * 200 rounds of 20 ms, about four seconds; the first non-null value is returned, otherwise
     * error() fails the test naming what was missing
     */
    private fun <T> waitFor(what: String, get: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(20)
        }
        error("no $what")
    }

    private fun View.touch(action: Int, x: Float, y: Float) {
        // both times are the current uptime and the meta state is 0; the event is recycled once
        // dispatched
        val event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)
        dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun aTappedStickerLandsOnThePhotoMovesAndIsDrawnIntoItOnApply() {
        val photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        var applied: Bitmap? = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ImageStickerFragment.newInstance().apply {
            setSourceBitmap(photo)
            setOnApplyListener { applied = it }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // the keyboard opens with the bundled collections; a tap on the first sticker puts it on the photo
        val keyboard = waitFor("keyboard") {
            fragment.childFragmentManager.findFragmentById(R.id.stickerKeyboardContainer) as? StickerKeyboardFragment
        }
        val grid = waitFor("sticker grid") {
            // the grid is the first RecyclerView anywhere in the keyboard's view tree that already
            // holds children
            keyboard.requireView().recyclerViews().firstOrNull { it.childCount > 0 }
        }
        grid.getChildAt(0).performClick()
        val container = fragment.requireView().findViewById<StickerFrameLayout>(R.id.sticker_view_container)
        val sticker = waitFor("sticker on the photo") { container.children.filterIsInstance<StickerView>().firstOrNull() }
        // the new sticker has no size until a layout pass, and the touch test needs real bounds
        fragment.requireView().requestLayout()
        waitFor("layout") { sticker.width.takeIf { it > 0 } }

        // it lands at a random place along the width; from the middle of the photo, a drag moves it
        sticker.stickerData.canvasMatrix.reset()
        val before = sticker.mappedPoints()
        // the drag starts at mapped points 4 and 5 and moves by (40, 30); the same pair must shift
        // by exactly that, within half a pixel
        container.touch(MotionEvent.ACTION_DOWN, before[4], before[5])
        container.touch(MotionEvent.ACTION_MOVE, before[4] + 40f, before[5] + 30f)
        container.touch(MotionEvent.ACTION_UP, before[4] + 40f, before[5] + 30f)
        val after = sticker.mappedPoints()
        assertEquals(before[4] + 40f, after[4], 0.5f)
        assertEquals(before[5] + 30f, after[5], 0.5f)

        // Apply draws it into the picture, where it stands over the photo
        waitFor("picture loaded") { fragment.view?.findViewById<ImageDisplayView>(R.id.imageDisplayView)?.clipRect?.takeIf { it.width() > 0 } }
        fragment.requireView().findViewById<View>(R.id.buttonApply).performClick()
        val result = applied!!
        // ratio of photo width to displayed clip width, used to map the sticker's view position
        // into photo pixels
        val scale = photo.width / fragment.requireView().findViewById<ImageDisplayView>(R.id.imageDisplayView).clipRect.width()
        val stickerColour = sticker.stickerBitmap.getPixel(sticker.stickerBitmap.width / 2, sticker.stickerBitmap.height / 2)
        assertEquals(stickerColour, result.getPixel((after[4] * scale).toInt(), (after[5] * scale).toInt()))
        assertEquals(Color.WHITE, result.getPixel(2, 2))
        // the source photo stays white at that spot, so the sticker colour is drawn into a new
        // bitmap and not onto the photo
        assertTrue(photo.getPixel((after[4] * scale).toInt(), (after[5] * scale).toInt()) == Color.WHITE)
    }

    /**
     * depth-first: a group's descendants are listed before the group itself if it is a
     * RecyclerView
     */
    private fun View.recyclerViews(): List<RecyclerView> =
        (if (this is android.view.ViewGroup) children.flatMap { it.recyclerViews() }.toList() else emptyList()) +
            listOfNotNull(this as? RecyclerView)
}
