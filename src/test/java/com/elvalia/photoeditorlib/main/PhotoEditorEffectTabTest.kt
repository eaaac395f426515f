/*
 * Opens the photo editor on a white 40x30 PNG and records a black picture as an earlier filter
 * step. It then applies the first duotone item from the effect tab and checks the colour of the
 * centre pixel before and after undo. The black step comes in through onToolApplied with a plain
 * Fragment shown by the activity, so the duotone screen must start from the current picture rather
 * than from the file. Undo returning black shows that the duotone apply is a history step of its
 * own.
 */
package com.elvalia.photoeditorlib.main

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.main.action.Action
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = com.elvalia.nocrop.MyCustomApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditorEffectTabTest {

    private fun solid(color: Int) = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun anEffectTabItemWorksOnTheCurrentPictureAndItsApplyIsAHistoryStep() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "photo.png").apply { outputStream().use { solid(Color.WHITE).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val intent = PhotoEditorActivity.createIntent(app, PhotoEditorFragmentBundle(photo.path, 1024, PhotoEditorTabConfig.defaultConfig(), null))
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val imageView = activity.findViewById<ImageView>(R.id.imageViewPhoto)!!
        // (20, 15) is the centre of the 40x30 picture. The value is null until a bitmap is shown.
        fun shownColor() = (imageView.drawable as? BitmapDrawable)?.bitmap?.getPixel(20, 15)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        idleUntil { shownColor() != null && tabs.tabCount > 0 }
        // an earlier step made the picture black, so the effect must work on that, not on the white photo file
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<PhotoEditorFragment>().single()
        // The fragment is shown through the activity so onToolApplied has a tool fragment to
        // close. The wait after the call expects that fragment to be removed.
        val filter = Fragment().also { activity.showFragment(it) }
        idleUntil { filter.isAdded }
        editor.onToolApplied(filter, Action.FILTER, solid(Color.BLACK))
        idleUntil { !filter.isAdded }

        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == Action.SHOW_EFFECT_CONTROLLER }.select()
        // Selecting the tab shows the effect controller at once, before any idling.
        assertTrue(activity.findViewById<View>(R.id.layoutEffectController)!!.isShown)
        activity.findViewById<View>(R.id.textViewEffectDuotone)!!.performClick()
        val duoTone = { activity.supportFragmentManager.fragments.filterIsInstance<DuoToneFragment>().firstOrNull() }
        // The duotone fragment is ready once its selection view model has a navigation value. That
        // value's item is the tone pair the apply uses.
        idleUntil { duoTone()?.selectionViewModel?.navigation?.value != null }
        val tones = duoTone()!!.selectionViewModel.navigation.value!!.itemViewState.item
        duoTone()!!.requireView().findViewById<View>(com.elvalia.duotonelib.R.id.buttonEffectApply).performClick()
        idleUntil { duoTone() == null }

        // A black picture under duotone is expected to come out as the item's dark colour.
        assertEquals(Color.parseColor(tones.darkColor), shownColor())
        activity.findViewById<View>(R.id.buttonUndo)!!.performClick()
        // Undo steps back to the black filter step, not to the white file.
        assertEquals(Color.BLACK, shownColor())
    }
}
