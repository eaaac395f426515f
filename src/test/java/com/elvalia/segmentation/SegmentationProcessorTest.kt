/*
 * Tests SegmentationProcessor on a 200 x 100 grey picture with a red square. toInputBuffer
 * letterboxes the picture into a 513 x 513, three-channel float buffer with black padding, and
 * scales each channel as c / 128 - 1. So 0 becomes -1 and 255 becomes about 0.992. segment returns
 * an ALPHA_8 mask scaled back to the picture's size that covers the square.
 */
package com.elvalia.segmentation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegmentationProcessorTest {

    /** 200 x 100 grey with a red 60 x 60 square in the middle (x 70..130, y 20..80). */
    private val picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.GRAY)
        Canvas(this).drawRect(70f, 20f, 130f, 80f, Paint().apply { color = Color.RED })
    }

    /**
     * One processor is shared by both tests.
     */
    private val processor = SegmentationProcessor(RuntimeEnvironment.getApplication())

    @Test
    fun wideInputIsLetterboxedOnBlackAndCentred() {
        // Reads the floats in native byte order.
        val buffer = processor.toInputBuffer(picture).order(ByteOrder.nativeOrder())
        // Row-major over 513 columns, 3 channels, 4 bytes per float: (256, 256, channel 0) is at
        // ((256 × 513 + 256) × 3) × 4 = 1579008.
        fun channel(x: Int, y: Int, c: Int) = buffer.getFloat(((y * 513 + x) * 3 + c) * 4)
        // scale 513 / 200: the content is 256.5 high, 128.25 from the top
        assertEquals(-1f, channel(256, 100, 0), 0f)
        // y 420 is below the content's bottom at 384.75, so it is also black.
        assertEquals(-1f, channel(256, 420, 1), 0f)
        // The centre maps to about (100, 50) in the picture, inside the red square: red gives 255
        // / 128 - 1, and green gives -1.
        assertEquals(255 / 128f - 1f, channel(256, 256, 0), 0.01f)
        assertEquals(-1f, channel(256, 256, 1), 0.01f)
        // y 140 maps to about picture row (140 - 128.25) / 2.565 ≈ 4.6, above the square that
        // starts at 20, so the pixel is grey.
        assertEquals(Color.GRAY.let { Color.red(it) / 128f - 1f }, channel(256, 140, 0), 0.01f)
    }

    @Test
    fun maskIsScaledBackToThePictureAndCoversTheSubject() {
        val mask = processor.segment(picture).bitmap
        assertEquals(200 to 100, mask.width to mask.height)
        // The mask holds only alpha.
        assertEquals(Bitmap.Config.ALPHA_8, mask.config)
        // The square's centre is fully covered, and the point near its corner at (75, 25) is more
        // than half covered.
        assertTrue(Color.alpha(mask.getPixel(100, 50)) > 200)
        assertTrue(Color.alpha(mask.getPixel(75, 25)) > 128)
        // These points are image corners, a point above the square and points left and right of
        // it, all outside the subject.
        for ((x, y) in listOf(5 to 5, 100 to 5, 195 to 95, 40 to 50, 160 to 50)) {
            assertTrue("($x, $y)", Color.alpha(mask.getPixel(x, y)) < 30)
        }
    }
}
