/*
 * Opens the photo editor on a red 80x60 PNG written to the cache folder and selects the crop tab.
 * It drags the crop frame's left side, applies the crop and checks the size of the bitmap the
 * image view shows. Undo should then bring back the full picture. HistoryManager and EventBox are
 * set up before the activity is built, and EventBox gets a reporter built from empty reporter
 * data.
 */
package com.elvalia.photoeditorlib.main

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.elvalia.croppylib.view.CropView
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.action.Action
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoEditorCropTest {

    @Test
    fun theCropTabMakesTheCroppedPictureTheNextStepAndUndoBringsBackTheWhole() {
        val app = RuntimeEnvironment.getApplication()
        HistoryManager.initialize(app)
        EventBox.initialize(EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build())
        val photo = File(app.cacheDir, "crop.png")
        photo.outputStream().use {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = PhotoEditorActivity.createIntent(app, PhotoEditorFragmentBundle(photo.path, 1024, PhotoEditorTabConfig.defaultConfig(), null))
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val imageView = activity.findViewById<ImageView>(R.id.imageViewPhoto)!!
        // Null until the editor has put a bitmap in the image view, which the first wait relies
        // on.
        fun shownSize() = (imageView.drawable as? BitmapDrawable)?.bitmap?.let { it.width to it.height }
        idleUntil { shownSize() != null }

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == Action.SHOW_CROP_CONTROLLER }.select()
        idleUntil { activity.findViewById<CropView>(com.elvalia.croppylib.R.id.cropView)?.isShown == true }
        // a finger across the middle, left to right: it takes the left side (free crop) from a fifth to a half
        val cropView = activity.findViewById<CropView>(com.elvalia.croppylib.R.id.cropView)!!
        // Sends DOWN at a fifth of the width and MOVE at half. No UP follows, and getCropRect is
        // read straight after the move.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE).forEachIndexed { i, action ->
            cropView.dispatchTouchEvent(MotionEvent.obtain(0, i * 50L, action, cropView.width * (0.2f + 0.3f * i), cropView.height / 2f, 0))
        }
        val cropped = cropView.getCropRect()
        // The check reads the crop rectangle in picture pixels. Moving the left side to about half
        // of an 80-wide picture leaves 40 to 60 px, and a free crop keeps the full height of 60.
        assertTrue("the left side went to about the middle: $cropped", cropped.width() in 40f..60f && cropped.height() == 60f)
        activity.findViewById<View>(com.elvalia.croppylib.R.id.cropApplyButton)!!.performClick()
        // Waits until the shown bitmap is no longer 80x60 and the image view is visible again.
        idleUntil { shownSize() != 80 to 60 && imageView.isShown }

        // The shown width is the crop width truncated, so a 44.6 px crop shows as 44x60.
        assertEquals(cropped.width().toInt() to 60, shownSize())
        activity.findViewById<View>(R.id.buttonUndo)!!.performClick()
        // Undo is checked at once, without idling, so the whole picture must be back in the image
        // view synchronously after the click.
        assertEquals(80 to 60, shownSize())
    }
}
