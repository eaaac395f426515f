/*
 * Runs a drip deep link through the photo editor and checks the pixels it produces. The test
 * writes a small PNG with a green square, opens PhotoEditorActivity with a link naming a drip
 * style, the colour background and a colour, picks the colour, taps done and apply, and reads the
 * edited bitmap. Steps wait through `idleUntil`, which advances the main looper until a view
 * condition holds. Text buttons are found by their shown label through `findText`.
 */
package com.elvalia.imagedriplib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.imagedriplib.view.background.BackgroundSelectionView
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DripEditFlowTest {

    /**
     * Runs at most 250 rounds, each advancing the looper clock by 20 ms and then sleeping 20 ms of
     * real time. It returns as soon as the condition holds. It does not fail on timeout, so the
     * assertion that follows reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /**
     * Searches depth-first and returns the first TextView whose text matches exactly and which is
     * shown. `isShown` skips labels in hidden panels.
     */
    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text && isShown) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    /**
     * Checks only the green and red channels; blue is not looked at.
     */
    private fun isGreen(pixel: Int) = Color.green(pixel) > 200 && Color.red(pixel) < 60

    @Test
    fun dripLinkRunsTheSubjectOverTheChosenColourAndAppliesToTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        // The history manager is initialized before the editor activity is created.
        HistoryManager.initialize(app)
        EventBox.initialize(
            EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build()
        )
        // grey 120 x 80 with a green subject square (x 40..80, y 20..60)
        val photo = File(app.cacheDir, "drip.png")
        // Compressing to PNG keeps the grey and green exactly, since PNG is lossless and ignores
        // the quality argument.
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.GRAY)
            Canvas(this).drawRect(40f, 20f, 80f, 60f, Paint().apply { color = Color.GREEN })
        }.let { picture -> photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // the link chooses the classic drip and the colour background in red (drip_color_3)
        val link = DeepLinkResult.DripDeepLinkData(DeepLinkDripType.BACKGROUND, "drip_classic", "background_color", "drip_color_3")
        val intent = PhotoEditorActivity.createIntent(
            app, PhotoEditorFragmentBundle(photo.path, 1024, PhotoEditorTabConfig.defaultConfig(), link)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // The mask-edit button becomes enabled only after the drip screen is ready, so clicks
        // before that point would have no effect.
        idleUntil { root.findText(app.getString(R.string.drip_mask_edit))?.isEnabled == true }

        // the colour background takes a colour: its Colour button slides the colour strip in
        val backgrounds = activity.findViewById<BackgroundSelectionView>(R.id.backgroundSelectionView)
        backgrounds.findViewById<View>(R.id.colorViewButton).performClick()
        // The strip counts as slid in when its translationY has reached 0.
        idleUntil { activity.findViewById<View>(R.id.colorPickerRecyclerView).translationY == 0f }
        assertEquals(0f, activity.findViewById<View>(R.id.colorPickerRecyclerView).translationY)
        // Done closes the background picker with the chosen colour, and Apply then hands the
        // result to the editor.
        root.findText(app.getString(R.string.drip_done))!!.performClick()

        root.findText(app.getString(R.string.drip_apply))!!.performClick()
        val photoView = activity.findViewById<ImageView>(com.elvalia.photoeditorlib.R.id.imageViewPhoto)
        // Waits until the corner pixel is no longer the grey of the source photo, which shows that
        // the edited bitmap has arrived.
        idleUntil { (photoView.drawable as? BitmapDrawable)?.bitmap?.getPixel(5, 5) != Color.GRAY }
        val result = (photoView.drawable as BitmapDrawable).bitmap
        // The edited bitmap keeps the source's size of 120 by 80.
        assertEquals(120 to 80, result.width to result.height)
        // Pixel (5,5) lies outside the square, so it shows the background, which must equal the
        // parsed colour exactly.
        assertEquals("the colour background", Color.parseColor("#E53935"), result.getPixel(5, 5))
        // Pixel (60,40) is the centre of the square spanning 40..80 and 20..60.
        assertTrue("the subject stays", isGreen(result.getPixel(60, 40)))
        // y=66 is 6 pixels below the square's bottom edge at 60, and x=52 is within its span.
        // Green there can only come from a drip.
        assertTrue("a drip runs below the subject", isGreen(result.getPixel(52, 66)))
        // (66,66) is just as far below the square but must not be green, so the drips run in
        // separate columns rather than as a solid band.
        assertTrue("no drip between the runs", !isGreen(result.getPixel(66, 66)))
    }
}
