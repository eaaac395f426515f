/*
 * Opens the mirror fragment on a 100x100 picture with four coloured quarters. It reads pixels of
 * the returned bitmap to check which source region each mirror id copies, and where. Ids are
 * chosen either through the deep link or by calling onMirrorItemSelected directly. done clicks
 * save and reads the result straight away.
 */
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagemirrorlib.R
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorItem
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorPreviewItemViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageMirrorFragmentTest {

    private var result: ImageMirrorResultData? = null

    /** 100 x 100: red top left, green top right, blue bottom left, yellow bottom right. */
    private val picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
        for (x in 0 until 100) for (y in 0 until 100) {
            setPixel(x, y, if (y < 50) (if (x < 50) Color.RED else Color.GREEN) else (if (x < 50) Color.BLUE else Color.YELLOW))
        }
    }

    /**
     * Waits up to 100 rounds of 20 ms for the view model's bitmap, but returns the fragment even
     * if it never appears.
     */
    private fun open(mirrorId: Int?): ImageMirrorFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ImageMirrorFragment.newInstance(DeepLinkResult.MirrorDeepLinkData(mirrorId))
        fragment.setBitmap(picture)
        fragment.setDoneListener { result = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        repeat(100) {
            if (fragment.viewModel?.bitmap != null) return fragment
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return fragment
    }

    /**
     * The result is read right after the click, so the save listener must have fired
     * synchronously; otherwise !! throws.
     */
    private fun ImageMirrorFragment.done(): Bitmap {
        requireView().findViewById<View>(R.id.saveButton)!!.performClick()
        return result!!.bitmap!!
    }

    /**
     * Builds a selected preview item for the given id, as a tap on that item would.
     */
    private fun ImageMirrorFragment.choose(mirrorId: Int) =
        onMirrorItemSelected(MirrorPreviewItemViewState(MirrorItem(mirrorId, 0), true))

    @Test
    fun theLinkedMirrorIsAppliedAndNoMirrorGivesThePictureBack() {
        val fragment = open(3)
        val mirrored = fragment.done()
        assertEquals(3, result!!.selectedMirrorId)
        // top reflected onto the bottom
        assertEquals(Color.RED, mirrored.getPixel(10, 95))
        assertEquals(Color.GREEN, mirrored.getPixel(90, 95))

        fragment.choose(-1)
        // For -1 the very same bitmap object comes back, not a copy.
        assertSame(picture, fragment.done())
        assertEquals(-1, result!!.selectedMirrorId)
    }

    @Test
    fun eachModeReflectsItsSourceAcrossItsAxes() {
        val fragment = open(null)
        // the default mirror, 1: the left half reflected onto the right
        var mirrored = fragment.done()
        // Red at the right top and blue at the right bottom are the left half's colours.
        assertEquals(Color.RED, mirrored.getPixel(95, 10))
        assertEquals(Color.BLUE, mirrored.getPixel(95, 90))

        // 6: the top right quarter in all four
        fragment.choose(6)
        mirrored = fragment.done()
        // All four corners show green, the top right quarter's colour.
        listOf(5 to 5, 95 to 5, 5 to 95, 95 to 95).forEach { (x, y) -> assertEquals(Color.GREEN, mirrored.getPixel(x, y)) }

        // 11: the middle third between its reflections; x = 2 shows what x = 64 holds
        fragment.choose(11)
        mirrored = fragment.done()
        // Green at x = 2 is the colour of x = 64 in the source, while red at x = 40 is unchanged
        // source.
        assertEquals(Color.GREEN, mirrored.getPixel(2, 10))
        assertEquals(Color.RED, mirrored.getPixel(40, 10))

        // 14 (3D): the reflected half turns away, full height at the fold, shrunk at the far edge
        fragment.choose(14)
        mirrored = fragment.done()
        // Red beside the fold near the top is still full height.
        assertEquals(Color.RED, mirrored.getPixel(53, 2))
        // Black in the far corner is area that the shrunken reflection does not cover.
        assertEquals(Color.BLACK, mirrored.getPixel(98, 1))
    }
}
