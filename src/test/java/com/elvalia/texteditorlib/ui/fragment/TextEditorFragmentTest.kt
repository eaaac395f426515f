/*
 * Drives the text editor end to end in a rendered activity: a main fragment is built from a text
 * deep link, given a white photo and an apply listener, and added to the activity. The test waits
 * for the child editor's view and the laid-out picture, then edits, adds and applies text through
 * the editor's own views and counts pixels in the listener's bitmap.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagestickerlib.ImageDisplayView
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.texteditorlib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import result.TextEditorResult

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TextEditorFragmentTest {

    /**
     * Polls up to 200 times, running pending main-looper tasks before each read and sleeping 20 ms
     * after a null; after about four seconds of sleep it fails with an error naming what was
     * awaited.
     */
    private fun <T> waitFor(what: String, get: () -> T?): T {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(20)
        }
        error("no $what")
    }

    @Test
    fun theLinksStyledTextAndAnAddedOneAreDrawnIntoThePhotoOnApply() {
        val photo = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        var result: TextEditorResult? = null
        // The third and fifth values carry the red and blue that the paint check and the pixel
        // counts below look for.
        val link = DeepLinkResult.TextDeepLinkData("Hello", "", "#FF0000", "", "#0000FF", "", "", "", "", "center")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val main = TextEditorMainFragment.newInstance(link).apply {
            setImageBitmap(photo)
            setApplyListener { result = it }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, main).commitNow()
        val root = waitFor("editor") { main.childFragmentManager.fragments.firstOrNull { it is TextEditorFragment }?.view }
        val texts = root.findViewById<StickerFrameLayout>(R.id.textContainer)
        waitFor("picture") { root.findViewById<ImageDisplayView>(R.id.imageDisplayView).clipRect.takeIf { it.width() > 0 } }

        // typing edits the selected text; Add puts a new one with the typed words
        root.findViewById<EditText>(R.id.editText).setText("Hi")
        root.findViewById<View>(R.id.buttonAddText).performClick()
        val added = texts.children.filterIsInstance<CanvasTextView>().toList()
        assertEquals(listOf("Hi", "Hi"), added.map { it.text })
        // The first child keeps the link's red paint, so it is the edited link text and the second
        // is the added one.
        assertEquals(Color.RED, added[0].textPaint.color)

        root.findViewById<View>(R.id.buttonApply).performClick()
        // No looper idle runs between the click and this read, so the listener must have been
        // called during performClick, or the double bang throws.
        val bitmap = result!!.bitmap!!
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // the link's text: red letters on its blue box; the added one: white letters
        assertTrue(pixels.count { it == Color.RED } > 50)
        assertTrue(pixels.count { it == Color.BLUE } > 500)
        // The source photo must still be white at its centre, so the text is not drawn into it.
        assertEquals(Color.WHITE, photo.getPixel(300, 400))
    }
}
