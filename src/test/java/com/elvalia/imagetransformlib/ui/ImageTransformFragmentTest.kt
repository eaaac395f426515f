/*
 * Checks ImageTransformFragment's output bitmap after rotations and horizontal tilts set through
 * its AngleView and mode buttons. open() hands in a 200×100 red bitmap with one blue pixel on the
 * left edge at (0, 50), so an untouched save can be compared pixel for pixel. The saved bitmap
 * arrives through the ready listener into result, and click() idles the main looper after each tap
 * so that listener has run before the asserts.
 */
package com.elvalia.imagetransformlib.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elvalia.imagetransformlib.R
import com.elvalia.imagetransformlib.ui.view.AngleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageTransformFragmentTest {

    private var result: Bitmap? = null

    private fun open(): ImageTransformFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ImageTransformFragment.create()
        fragment.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            setPixel(0, 50, Color.BLUE)
        }
        fragment.setOnBitmapReadyListener { result = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun ImageTransformFragment.click(id: Int) {
        requireView().findViewById<TextView>(id)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * sets the wheel for whichever transform type is currently selected
     */
    private fun ImageTransformFragment.angle(degree: Int) =
        requireView().findViewById<AngleView>(R.id.angleView)!!.setAngle(degree)

    @Test
    fun applyWithoutChangesReturnsThePictureAsItIs() {
        val fragment = open()
        fragment.click(R.id.saveButton)
        assertEquals(200, result!!.width)
        assertEquals(100, result!!.height)
        // the blue pixel staying at (0, 50) shows an unchanged save keeps the picture unscaled and
        // unmoved
        assertEquals(Color.BLUE, result!!.getPixel(0, 50))
    }

    @Test
    fun rotationAndTiltsComposeAndEachTypeKeepsItsOwnAngle() {
        val fragment = open()
        fragment.click(R.id.rotateButton)
        fragment.angle(30)
        fragment.click(R.id.saveButton)
        val rotated = result!!
        val r = Math.toRadians(30.0)
        // the rotated picture's bounding box: at 30° the width is 200 × 0.866 + 100 × 0.5 ≈ 223
        // and the height 200 × 0.5 + 100 × 0.866 ≈ 187, each within 1
        assertEquals((200 * cos(r) + 100 * sin(r)).roundToInt().toDouble(), rotated.width.toDouble(), 1.0)
        assertEquals((200 * sin(r) + 100 * cos(r)).roundToInt().toDouble(), rotated.height.toDouble(), 1.0)

        // a horizontal tilt is added to the rotation, which stays; back on ROTATE the wheel shows 30
        fragment.click(R.id.horizontalButton)
        fragment.angle(40)
        fragment.click(R.id.saveButton)
        // the tilt is added on top of the rotation, so the saved width has to change
        assertNotEquals(rotated.width, result!!.width)
        fragment.click(R.id.rotateButton)
        assertEquals("30", fragment.requireView().findViewById<TextView>(R.id.angleTextView)!!.text.toString())

        // resetting the rotation leaves the tilt alone: the picture narrows, its right edge turns
        // away and shrinks, its left edge comes near and grows
        fragment.requireView().findViewById<TextView>(R.id.angleTextView)!!.performClick()
        fragment.click(R.id.saveButton)
        val tilted = result!!
        assertTrue(tilted.width < 200)
        assertTrue(tilted.height > 100)
        // near the top right corner the narrowed edge leaves transparent pixels
        assertEquals(Color.TRANSPARENT, tilted.getPixel(tilted.width - 2, 1))
    }
}
