package com.elvalia.croppylib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croppylib.data.CropFragmentResult
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.croppylib.view.CropView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import kotlin.math.min

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageCropFragmentTest {

    /** A 200 x 100 picture whose every pixel tells where it is (red x, green y). */
    private val picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
        // Each pixel's colour is its own position, so a cropped pixel proves where the crop began;
        // (120, 20) is rgb(120, 20, 0).
        for (x in 0 until 200) for (y in 0 until 100) setPixel(x, y, Color.rgb(x, y, 0))
    }

    /** A finger from one picture point to another, through the view's fitting of the picture. */
    private fun CropView.drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        // Maps picture points to view points the way a centred fit does.
        val contentWidth = (width - paddingLeft - paddingRight).toFloat()
        val contentHeight = (height - paddingTop - paddingBottom).toFloat()
        // For example, 400 x 400 of content gives scale min(2, 4) = 2 and a top offset of (400 -
        // 200) / 2 = 100.
        val scale = min(contentWidth / 200f, contentHeight / 100f)
        val left = paddingLeft + (contentWidth - 200f * scale) / 2f
        val top = paddingTop + (contentHeight - 100f * scale) / 2f
        // Down, move and up, stamped 0, 50 and 100 ms apart.
        listOf(MotionEvent.ACTION_DOWN to (fromX to fromY), MotionEvent.ACTION_MOVE to (toX to toY), MotionEvent.ACTION_UP to (toX to toY))
            .forEachIndexed { i, (action, point) ->
                dispatchTouchEvent(MotionEvent.obtain(0, i * 50L, action, left + point.first * scale, top + point.second * scale, 0))
            }
    }

    @Test
    fun theRectangleStaysInThePictureKeepsTheRatioAndApplySavesExactlyItsRegion() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: CropFragmentResult? = null
        val crop = ImageCropFragment.newInstance(CropRequest(true, aspectRatioList = listOf(AspectRatio.ASPECT_INS_1_1))).apply {
            setSourceImage(picture)
            setOnCompleted { result = it }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, crop).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val cropView = activity.findViewById<CropView>(R.id.cropView)
        // The picture is 100 tall, so the largest square is 100 x 100, centred at x 50 to 150.
        assertEquals("the largest square in the middle", RectF(50f, 0f, 150f, 100f), cropView.getCropRect())

        // from the middle it moves, and stops at the picture's right side
        cropView.drag(100f, 50f, 190f, 60f)
        // A 90-point move would reach 240; the square stops with its right side at 200.
        assertEquals(RectF(100f, 0f, 200f, 100f), cropView.getCropRect())
        // from its left third it drags the left side: the right side stays and the square keeps in the middle
        cropView.drag(110f, 50f, 150f, 50f)
        // The left side moves from 100 to 140, so the side is 60, and the square is centred at y
        // 20 to 80.
        assertEquals(RectF(140f, 20f, 200f, 80f), cropView.getCropRect())
        // from its bottom-left corner past the picture: the largest square the top-right corner allows
        cropView.drag(145f, 75f, -50f, 300f)
        // With the top-right corner at (200, 20), only 80 fits down to the bottom at 100, so the
        // left side is 120.
        assertEquals(RectF(120f, 20f, 200f, 100f), cropView.getCropRect())

        activity.findViewById<android.view.View>(R.id.cropApplyButton).performClick()
        // The crop result comes back asynchronously, so this polls for up to about 2 s.
        repeat(100) { if (result == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        val applied = result!!
        assertEquals(AspectRatio.ASPECT_INS_1_1, applied.aspectRatio)
        assertEquals(RectF(120f, 20f, 200f, 100f), applied.cropRect)
        // The saved region is 80 x 80, and its last pixel is picture point (199, 99).
        assertEquals(80 to 80, applied.croppedBitmap.width to applied.croppedBitmap.height)
        assertEquals(Color.rgb(120, 20, 0), applied.croppedBitmap.getPixel(0, 0))
        assertEquals(Color.rgb(199, 99, 0), applied.croppedBitmap.getPixel(79, 79))
        val saved = File(applied.croppedFileLocalUri.path!!)
        // Saved in the app's cache under Croppy.
        assertEquals(File(RuntimeEnvironment.getApplication().cacheDir, "Croppy"), saved.parentFile)
        val decoded = BitmapFactory.decodeFile(saved.path)
        assertTrue(decoded.width == 80 && decoded.height == 80)
    }

    @Test
    fun aSideShorterThanTheMinimumAtThePictureEdgeCanStillBeDragged() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val crop = ImageCropFragment.newInstance(CropRequest(true, aspectRatioList = listOf(AspectRatio.ASPECT_16_9))).apply {
            setSourceImage(picture)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, crop).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val cropView = activity.findViewById<CropView>(R.id.cropView)

        // the left side dragged in to the least width: the 16:9 height falls below that minimum
        cropView.drag(cropView.getCropRect().left + 5f, 50f, 185f, 50f)
        // moved up to the picture's top, then its top side dragged up
        val rect = cropView.getCropRect()
        // Moves the rectangle up until it meets the picture's top.
        cropView.drag(rect.centerX(), rect.centerY(), rect.centerX(), 0f)
        val atTop = cropView.getCropRect()
        assertEquals(0f, atTop.top)
        // Starting at 0.5 grabs the top side while staying inside the picture.
        cropView.drag(atTop.centerX(), 0.5f, atTop.centerX(), -20f)
        // The top is already at 0, so dragging it further up leaves the rectangle as it was.
        assertEquals(atTop, cropView.getCropRect())
    }
}
