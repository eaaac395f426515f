/*
 * Runs the duotone screen on a two-color photo with the "duo_red_cream" link. It checks that
 * applying maps white and black to the pair's light and dark tones. Reselecting the current pair
 * leaves navigation unchanged, and another pair is loaded and selected. The test then waits for
 * the working copy's path on the request data and recreates the activity to check that the chosen
 * pair survives.
 */
package com.elvalia.duotonelib.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DuoToneFragmentTest {

    /**
     * Filled by the fragment's result listener when apply is clicked.
     */
    private var result: Bitmap? = null

    /**
     * Polls up to 300 times, idling the main looper with a 10 ms sleep each time, and returns
     * quietly on timeout.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /** A photo: white left half, black right half. */
    private fun photoFile(): String {
        // A 40 x 20 picture, white where x < 20 and black from x = 20 on.
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 40) for (y in 0 until 20) setPixel(x, y, if (x < 20) Color.WHITE else Color.BLACK)
        }
        return File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").also { file ->
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path
    }

    @Test
    fun theLinkedPairTonesThePhotoAndApplyReturnsIt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The same DuoToneRequestData instance is checked later for savedFilePath, so the fragment
        // is expected to fill that field on it.
        val requestData = DuoToneRequestData(photoFile(), 100, "duo_red_cream")
        val fragment = DuoToneFragment.newInstance(requestData).apply { setResultListener { result = it } }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "duo").commitNow()
        val selection = fragment.selectionViewModel
        // A non-null navigation value marks the linked pair as loaded.
        waitFor { selection.navigation.value != null }
        assertEquals("duo_red_cream", selection.selectedItemId)

        // The result is read right after the click with no wait, so apply is expected to deliver
        // the bitmap at once.
        fragment.requireView().findViewById<View>(com.elvalia.duotonelib.R.id.buttonEffectApply).performClick()
        // white becomes the light tone, black the dark one
        assertEquals(Color.parseColor("#FFF1D6"), result!!.getPixel(5, 5))
        // (5, 5) lies in the white half and (35, 5) in the black half.
        assertEquals(Color.parseColor("#5C0A0A"), result!!.getPixel(35, 5))

        // choosing the same pair again changes nothing; another pair is loaded and announced
        val loaded = selection.navigation.value
        // Item 2 holds the pair already selected, so assertSame checks that navigation was not set
        // again.
        selection.selectItem(2, selection.items.value!!.items[2])
        assertSame(loaded, selection.navigation.value)
        // Item 0 is "duo_blue_pink". The wait covers its load before the id is checked.
        selection.selectItem(0, selection.items.value!!.items[0])
        waitFor { selection.selectedItemId == "duo_blue_pink" }
        assertEquals("duo_blue_pink", selection.selectedItemId)

        // the working copy is cached, and a recreated screen keeps the chosen pair
        waitFor { requestData.savedFilePath != null }
        assertNotNull(requestData.savedFilePath)
        controller.recreate()
        // The restored fragment is found by the "duo" tag it was added with, because recreate
        // builds a new instance.
        val restored = controller.get().supportFragmentManager.findFragmentByTag("duo") as DuoToneFragment
        waitFor { restored.selectionViewModel.navigation.value != null }
        assertEquals("duo_blue_pink", restored.selectionViewModel.selectedItemId)
    }
}
