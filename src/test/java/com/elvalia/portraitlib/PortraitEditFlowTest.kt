/*
 * Opens the photo editor with a portrait deep link on a grey picture with a green subject square.
 * It waits for the portrait screen to be ready, then picks the first colour on the colour tab and
 * applies it. It checks that the subject pixel is tinted, the background is untouched and the size
 * is kept. Controls are found by their visible text through findText, so each label comes from a
 * string resource.
 */
package com.elvalia.portraitlib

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
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.portraitlib.view.color.PortraitColorSelectionView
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
class PortraitEditFlowTest {

    private fun idleUntil(condition: () -> Boolean) {
        repeat(250) {
            // the clock moves on, so that layout passes run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun View.findText(text: String): View? {
        // isShown excludes hidden views that carry the same label.
        if (this is TextView && this.text.toString() == text && isShown) return this
        // Searches depth-first in child order and returns the first match.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    @Test
    fun portraitLinkTintsTheSubjectAndAppliesToTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        HistoryManager.initialize(app)
        EventBox.initialize(
            EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build()
        )
        // grey 120 x 80 with a green subject square (x 40..80, y 20..60)
        val photo = File(app.cacheDir, "portrait.png")
        val picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.GRAY)
            // drawRect excludes the right and bottom edges, so green fills x 40 to 79 and y 20 to
            // 59.
            Canvas(this).drawRect(40f, 20f, 80f, 60f, Paint().apply { color = Color.GREEN })
        }
        photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = PhotoEditorActivity.createIntent(
            app,
            PhotoEditorFragmentBundle(photo.path, 1024, PhotoEditorTabConfig.defaultConfig(), DeepLinkResult.PortraitDeepLinkData)
        )
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // A lambda, so each call searches again, because the label may appear only after loading.
        val maskEdit = { root.findText(app.getString(R.string.portrait_mask_edit)) }
        // An enabled mask-edit label is the signal that the screen is ready for the colour
        // controls.
        idleUntil { maskEdit()?.isEnabled == true }

        // the colour tab and its first colour (pink) tint the subject
        root.findText(app.getString(R.string.text_lib_menu_color))!!.performClick()
        val colors = activity.findViewById<PortraitColorSelectionView>(R.id.colorSelectionView)
        // The first child of the colour selection view is the first colour.
        colors.getChildAt(0).performClick()

        root.findText(app.getString(R.string.maskedit_apply))!!.performClick()
        val photoView = activity.findViewById<ImageView>(com.elvalia.photoeditorlib.R.id.imageViewPhoto)
        // (70, 40) lies inside the green square, so the wait ends once the shown bitmap has
        // changed there.
        idleUntil { (photoView.drawable as? BitmapDrawable)?.bitmap?.getPixel(70, 40) != Color.GREEN }
        val result = (photoView.drawable as BitmapDrawable).bitmap
        // The applied result keeps the 120 x 80 size of the input.
        assertEquals(120 to 80, result.width to result.height)
        val tinted = result.getPixel(70, 40)
        // Red above 120 and green below 200 show that the pure green moved toward the tint. The
        // hex value is put in the failure message.
        assertTrue("tinted ${Integer.toHexString(tinted)}", Color.red(tinted) > 120 && Color.green(tinted) < 200)
        // (5, 5) is outside the square and must stay exactly grey.
        assertEquals("the background keeps its colour", Color.GRAY, result.getPixel(5, 5))
    }
}
