/*
 * Drives SketchEditFragment inside a Robolectric FragmentActivity by clicking its real views, and
 * checks both the pixels of the saved sketch and the state that comes back after a restart. host()
 * adds the fragment under the tag "sketch" and can rebuild the activity from a saved Bundle, so
 * sketch() finds the restored instance by that tag. viewModel() reads the SketchViewModel scoped
 * to the fragment, and sketched() counts a mode as drawn once its download state is Completed.
 * Sketching and saving finish off the calling thread, so every result is awaited with waitFor.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagesketchlib.editview.SketchViewModel
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloadState
import com.elvalia.imagesketchlib.sketchview.SketchView
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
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
class SketchEditFragmentTest {

    /**
     * set by the result listener and cleared to null before a second save, so each waitFor {
     * result != null } waits on that save alone
     */
    private var result: SketchResult? = null

    /** White, with a black square from 10 to 29. */
    private val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.BLACK)
    }

    @Before
    fun startEvents() {
        val app = RuntimeEnvironment.getApplication()
        EventBox.initialize(EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build())
    }

    /**
     * up to 300 rounds of 10 ms, about three seconds; it returns quietly on timeout, leaving the
     * next assertion to fail
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * with a saved Bundle the activity is set up from it and the fragment manager restores the
     * fragment itself; commitNow attaches a given fragment at once, so its view exists when the
     * call returns
     */
    private fun host(savedState: Bundle? = null, fragment: SketchEditFragment? = null) =
        Robolectric.buildActivity(FragmentActivity::class.java).run { savedState?.let(::setup) ?: setup() }.also { controller ->
            fragment?.let { controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, it, "sketch").commitNow() }
        }

    private fun FragmentActivity.sketch() = supportFragmentManager.findFragmentByTag("sketch") as SketchEditFragment

    private fun SketchEditFragment.viewModel() = ViewModelProvider(this)[SketchViewModel::class.java]

    private fun SketchEditFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    private fun SketchEditFragment.sketched() = viewModel().getSketchModeStateLiveData().value?.downloadState is SketchDownloadState.Completed

    @Test
    fun aModeDrawsTheLinesAndSaveReturnsThem() {
        val fragment = SketchEditFragment.create().apply {
            setBitmap(photo)
            setResultListener { result = it }
        }
        host(fragment = fragment)
        // a fresh fragment counts as unmodified until a mode has been drawn
        assertFalse(fragment.viewModel().isSketchModified())

        fragment.click(R.id.sketchModeBlackWhite)
        waitFor { fragment.sketched() }
        fragment.click(R.id.btnSave)
        waitFor { result != null }
        // the square's edge is a black line on white; inside and outside it is white
        assertEquals(Color.BLACK, result!!.bitmap.getPixel(10, 20))
        assertEquals(Color.WHITE, result!!.bitmap.getPixel(20, 20))
        assertEquals(Color.WHITE, result!!.bitmap.getPixel(2, 2))
        assertTrue(fragment.viewModel().isSketchModified())

        // a colour picked in the panel colours the lines; an opacity-only move keeps the drawn lines
        fragment.click(R.id.sketchModeAdjust)
        // colour swatches in the panel are found by their hex string as view tag
        fragment.requireView().findViewWithTag<View>("#C62828").performClick()
        val viewModel = fragment.viewModel()
        viewModel.updateProgress(ProgressViewState(SketchMode.SKETCH_BLACK_WHITE, 50, 40))
        // after an opacity-only update the sketch view must not mark its SVG rendering options as
        // changed
        assertFalse(fragment.requireView().findViewById<SketchView>(R.id.sketchView).getLastSketchViewState()!!.svgRenderingOptionsChanged)
        result = null
        fragment.click(R.id.sketchEditDone)
        fragment.click(R.id.btnSave)
        waitFor { result != null }
        val edge = result!!.bitmap.getPixel(10, 20)
        // 40% of the way from white to #C62828
        assertEquals(232.0, Color.red(edge).toDouble(), 1.0)
        assertEquals(169.0, Color.green(edge).toDouble(), 1.0)
        assertEquals(169.0, Color.blue(edge).toDouble(), 1.0)

        // a new mode starts from fresh slider values
        fragment.click(R.id.sketchModeColor)
        // the colour mode reports the default ProgressViewState for that mode, not the values
        // moved in the black-and-white one
        assertEquals(ProgressViewState(SketchMode.SKETCH_COLOR), viewModel.getProgressViewState())
    }

    @Test
    fun aRestartedScreenKeepsModeColourPanelAndSketch() {
        val controller = host(fragment = SketchEditFragment.create().apply { setBitmap(photo) })
        val fragment = controller.get().sketch()
        fragment.click(R.id.sketchModeColor)
        waitFor { fragment.sketched() }
        fragment.click(R.id.sketchModeAdjust)
        fragment.requireView().findViewWithTag<View>("#2E7D32").performClick()
        // polls the fragment's own saved state until it carries originalBitmapPath, so the photo
        // has been written out before the activity state is captured; restoring earlier would
        // leave nothing to reload
        waitFor {
            Bundle().also(fragment::onSaveInstanceState)
                .getParcelable<SketchEditFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")?.originalBitmapPath != null
        }
        // captures the activity state, including the fragment's, the way a process death would
        val state = Bundle().also { controller.saveInstanceState(it) }

        // a new process: new view model, no bitmap handed in; the photo and sketch come back from their files
        val restored = host(state).get().sketch()
        waitFor { restored.sketched() }
        val viewModel = restored.viewModel()
        // compared by identity: the restored fragment must get a new SketchViewModel, so mode,
        // colour and sketch can only come from the saved state and files
        assertTrue(viewModel !== fragment.viewModel())
        assertEquals(SketchMode.SKETCH_COLOR, viewModel.getSelectedSketchMode())
        assertEquals("#2E7D32", viewModel.getSelectedColor()?.colorStr)
        assertTrue(restored.requireView().findViewById<View>(R.id.sketchEditView).visibility == View.VISIBLE)
    }
}
