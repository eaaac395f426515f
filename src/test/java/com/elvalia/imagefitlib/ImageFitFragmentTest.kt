/*
 * Drives the fit fragment through its visible buttons on a blue 100x50 bitmap and checks the
 * FitResult it returns. The first test checks the picture is scaled whole onto the chosen ratio
 * over the chosen colour. The second checks that a pro texture must be unlocked, and that ratio
 * and texture survive recreating the activity. Helpers find views by their text or id and let the
 * looper and background work run after each tap.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.TextureModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFitFragmentTest {

    /**
     * Filled by the result listener when done is pressed.
     */
    private var result: FitResult? = null
    /**
     * Filled with the texture id when the pro-item button is pressed.
     */
    private var proItemId: String? = null

    /** 100 x 50, blue. */
    private val picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

    /**
     * A fixed wait of 20 rounds of looper idling and 10 ms sleep, not a wait on a condition.
     */
    private fun idle() = repeat(20) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }

    /**
     * Must be called again on the fragment the manager hands back after recreation, because that
     * is a new instance without these listeners.
     */
    private fun ImageFitFragment.listen(): ImageFitFragment {
        setResultListener { result = it }
        setAccessProItemListener { proItemId = it }
        return this
    }

    private fun open(): Pair<ActivityController<FragmentActivity>, ImageFitFragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = ImageFitFragment.newInstance().listen()
        fragment.setBitmap(picture)
        // The tag "fit" is how the restored fragment is found after recreation.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "fit").commitNow()
        idle()
        return controller to fragment
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null if
     * none does.
     */
    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        // The first match in a child ends the search.
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    private fun ImageFitFragment.tap(text: String) {
        requireView().findText(text)!!.performClick()
        idle()
    }

    private fun ImageFitFragment.tap(id: Int) {
        requireView().findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for positions that are
     * not bound.
     */
    private fun ImageFitFragment.tapTexture(position: Int) {
        val list = requireView().findViewById<RecyclerView>(R.id.textureRecyclerView)!!
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun thePictureStandsWholeOnTheChosenRatioAndColour() {
        val (_, fragment) = open()
        fragment.tap("Ratio")
        fragment.tap("4:5")
        fragment.tap("Background")
        // the row: blur, texture, white, black, then the palette, red first
        (fragment.requireView().findText("Blur")!!.parent as ViewGroup).getChildAt(4).performClick()
        idle()
        fragment.tap(R.id.doneButton)

        val fit = result!!
        assertEquals(AspectRatio.ASPECT_INS_4_5, fit.aspectRatio)
        assertEquals(ColorModel(0xFFE53935.toInt()), fit.backgroundModel)
        // The result is 80 x 100. The 100 x 50 picture, scaled to 80 wide, is 40 high, so it spans
        // the full width and leaves background above it.
        assertEquals(80, fit.bitmap!!.width)
        assertEquals(100, fit.bitmap!!.height)
        assertEquals(Color.BLUE, fit.bitmap!!.getPixel(40, 50))
        // Blue at x = 1 shows the picture spans the whole width.
        assertEquals(Color.BLUE, fit.bitmap!!.getPixel(1, 50))
        // Red at y = 2 is the background colour.
        assertEquals(0xFFE53935.toInt(), fit.bitmap!!.getPixel(40, 2))
    }

    @Test
    fun aProTextureBringsTheProChoiceAndTextureAndRatioSurviveRecreation() {
        val (controller, fragment) = open()
        fragment.tap("Ratio")
        fragment.tap("16:9")
        fragment.tap("Background")
        fragment.tap("Texture")
        // Texture position 6 is the pro texture "marble_1".
        fragment.tapTexture(6)
        fragment.tap("Apply")
        // Applying a pro texture hides done, so the pro-item button is the way forward.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.doneButton)!!.visibility)
        fragment.tap(R.id.accessProItemButton)
        assertEquals("marble_1", proItemId)

        controller.recreate()
        idle()
        val restored = (controller.get().supportFragmentManager.findFragmentByTag("fit") as ImageFitFragment).listen()
        idle()
        // After recreation the pro button is still shown, so the pending pro choice was restored
        // too.
        assertEquals(View.VISIBLE, restored.requireView().findViewById<View>(R.id.accessProItemButton)!!.visibility)
        restored.tap(R.id.doneButton)
        val fit = result!!
        assertEquals(AspectRatio.ASPECT_16_9, fit.aspectRatio)
        val texture = fit.backgroundModel as TextureModel
        assertEquals("marble_1", texture.textureItemViewState.textureDataModel().texture.textureId)
        assertEquals(100, fit.bitmap!!.width)
        // 16:9 on a 100 px width gives 100 * 9 / 16 = 56.25, kept as 56, and the whole picture
        // fits inside.
        assertEquals(56, fit.bitmap!!.height)
    }
}
