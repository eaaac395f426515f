/*
 * Hosts CysaTixFragment in a bare FragmentActivity on a photo made of four grey bands. It selects
 * the second filter item, presses apply, and checks that each band turns into its palette colour.
 * It then recreates the activity and checks that the selection survives. Native graphics mode
 * makes bitmap pixels real, so getPixel returns drawn values.
 */
package com.elvalia.popartlib.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = com.elvalia.nocrop.MyCustomApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CysaTixFragmentTest {

    /**
     * Set by the fragment's result listener; waitFor polls until it is non-null.
     */
    private var result: Bitmap? = null

    private fun waitFor(condition: () -> Boolean) {
        // The condition is checked before each idle, for up to 300 rounds of 10 ms, about 3 s; it
        // returns silently on timeout.
        repeat(300) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /** Four bands from black to white, one for each brightness step. */
    private fun photoFile(): String {
        val greys = intArrayOf(0, 90, 160, 255)
        val bitmap = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).apply {
            // x / 10 chooses the band: x from 0 to 9 gets grey 0, and x from 30 to 39 gets 255.
            for (x in 0 until 40) for (y in 0 until 10) greys[x / 10].let { setPixel(x, y, Color.rgb(it, it, it)) }
        }
        return File(RuntimeEnvironment.getApplication().cacheDir, "pop.png").also { file ->
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path
    }

    @Test
    fun eachBrightnessStepTakesItsPaletteColourAndTheChoiceSurvivesRecreation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = CysaTixFragment.newInstance(CysaTixRequestData(photoFile(), 100)).apply { setResultListener { result = it } }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "pop").commitNow()
        waitFor { fragment.filterViewModel.items.value!!.isNotEmpty() }
        val filter = fragment.filterViewModel
        // The default selection is pop_warhol, and the list holds exactly one pro item.
        assertEquals("pop_warhol", filter.selectedItem!!.id)
        assertEquals(1, filter.proItemCount)

        // Index 1 is the item that restores as pop_comic after recreation.
        filter.selectItem(1)
        val apply = fragment.requireView().findViewById<View>(com.elvalia.popartlib.R.id.buttonEffectApply)
        // performClick returns true only once a click listener is attached, so the button is
        // clicked again each round until it is wired up and a result arrives.
        waitFor { apply.performClick() && result != null }
        val comic = listOf("#000000", "#0057B8", "#FF3B30", "#FFF4B0").map(Color::parseColor)
        // Samples the centre of each band (x = 5, 15, 25, 35 at y 5) and expects the four palette
        // colours in order from darkest to brightest.
        assertEquals(comic, (0 until 4).map { result!!.getPixel(it * 10 + 5, 5) })

        // Destroys and rebuilds the activity; the restored fragment is found again by its tag
        // "pop".
        controller.recreate()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("pop") as CysaTixFragment
        waitFor { restored.filterViewModel.items.value!!.isNotEmpty() }
        assertEquals("pop_comic", restored.filterViewModel.selectedItem!!.id)
    }
}
