/*
 * Drives the filter fragment end to end inside a Robolectric activity with native graphics. Each
 * test opens the fragment on a red 60x40 bitmap and waits on the main looper for the catalogue
 * that a local file server provides. It then taps list items by label and checks the chosen
 * preset, the premium gate and what reaches the callbacks. startServices runs before every test
 * and stopServer after it, so each test starts with analytics set up and the stub server running.
 */
package com.elvalia.imagefilterlib

import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.imagefilterlib.ui.FilterControllerView
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.nocrop.R as AppR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import remoteserver.RemoteFileServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFilterFragmentTest {

    /**
     * Set only by the apply callback that open installs; it stays null while the premium gate
     * blocks apply.
     */
    private var result: FilterFragmentResultData? = null
    /**
     * Set only by the back callback.
     */
    private var back: Boolean? = null
    private val picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    @Before
    fun startServices() {
        val app = RuntimeEnvironment.getApplication()
        // EventBox is initialised with a reporter built from EmptyReporterData before any fragment
        // exists.
        EventBox.initialize(EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build())
        // The server listens on the port of the app's remote_base_url string and serves the files
        // under stubs/remoteserver/files.
        RemoteFileServer.start(Uri.parse(app.getString(AppR.string.remote_base_url)).port, File("stubs/remoteserver/files"))
    }

    @After
    fun stopServer() = RemoteFileServer.stop()

    /**
     * The bitmap and both callbacks are set before commitNow. commitNow runs the transaction at
     * once, so the fragment's view exists when open returns.
     */
    private fun open(fragment: ImageFilterFragment): ImageFilterFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment.setSourceBitmap(picture)
        fragment.setApplyCallback { result = it }
        fragment.setBackCallback { back = it }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Polls up to 250 times, idling the main looper and then sleeping 20 ms each round. That gives
     * background loading and saving at least about 5 seconds before the test fails with the given
     * description.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(250) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /**
     * A RecyclerView binds children only after measure and layout, so the list is first given a
     * fixed 2000 x 300 px frame. The second child of each item is taken as its label.
     */
    private fun ImageFilterFragment.items(): List<TextView> {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerViewFilterItems)
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 2000, 300)
        return (0 until list.childCount).map { (list.getChildAt(it) as android.view.ViewGroup).getChildAt(1) as TextView }
    }

    /**
     * first throws if no label matches. The click goes to the label's parent, the whole item.
     */
    private fun ImageFilterFragment.tap(name: String) = items().first { it.text == name }.let { (it.parent as View).performClick() }

    private fun ImageFilterFragment.controller() = requireView().findViewById<FilterControllerView>(R.id.filterControllerView)

    @Test
    fun theLinkedFilterIsChosenTheSeekBarSetsItsIntensityAndApplyReturnsTheResult() {
        // Only the filter id is linked; the other two ids are empty.
        val link = DeepLinkResult.FilterDeepLinkData(DeepLinkFilterType.FILTER, "filter_warm", "", "")
        val fragment = open(ImageFilterFragment.createFromDeepLink(FilterTabConfig.createDefault(), link))
        // The label order comes from the stub catalogue, with "None" first.
        waitFor("the catalogue") { fragment.items().map { it.text.toString() } == listOf("None", "Warm", "Cool", "Mono PRO") }
        // The linked filter is selected only once the catalogue has loaded, so this needs its own
        // wait.
        waitFor("the linked filter") { fragment.getPresetConfig().filterPreset?.filterId == "filter_warm" }

        // another filter, downloaded from the filter server, then the seek bar
        fragment.tap("Cool")
        // The selection changes only after the download finishes, not on the tap itself.
        waitFor("the downloaded filter") { fragment.getPresetConfig().filterPreset?.filterId == "filter_cool" }
        // The seek bar becomes visible once a filter is chosen.
        val seekBar = fragment.requireView().findViewById<android.widget.SeekBar>(R.id.seekBar)
        assertEquals(View.VISIBLE, seekBar.visibility)
        // The listener is called directly with fromUser true, as a drag would do.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 40, true)
        ShadowLooper.idleMainLooper()
        // The preset now carries Progress(40), and PresetFilter equality includes that value.
        assertEquals(PresetFilter("filter_cool", FilterValue.Progress(40)), fragment.getPresetConfig().filterPreset)

        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        // Saving finishes asynchronously, so the result is awaited.
        waitFor("the saved result") { result != null }
        assertEquals("filter_cool", result!!.presetFilterConfig!!.filterPreset!!.filterId)
        // The returned bitmap keeps the source's 60 px width, and the saved path names a real
        // file.
        assertEquals(60, result!!.bitmap!!.width)
        assertTrue(File(result!!.bitmapSavedPath!!).isFile)
    }

    @Test
    fun aPremiumFilterAsksForProOrAnAdAndBackDiscards() {
        // The active network is given the internet capability, so code that checks connectivity
        // finds it.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val fragment = open(ImageFilterFragment.newInstance(FilterTabConfig.createDefault(), DeepLinkFilterType.FILTER, PresetFilterConfig()))
        waitFor("the catalogue") { fragment.items().size == 4 }
        // "Mono PRO" is the premium item whose id is filter_mono.
        fragment.tap("Mono PRO")
        waitFor("the premium filter") { fragment.getPresetConfig().filterPreset?.filterId == "filter_mono" }
        ShadowLooper.idleMainLooper()

        // With a premium filter selected, apply shows rewardedAndPlusView and delivers no result.
        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.rewardedAndPlusView).visibility)
        assertNull(result)

        // back with a selection is reported as such (the editor discards it)
        fragment.tap("Cool")
        waitFor("the free filter") { fragment.getPresetConfig().filterPreset?.filterId == "filter_cool" }
        // Cancelling while a filter is selected reports true to the back callback.
        fragment.requireView().findViewById<View>(R.id.imageViewCancel).performClick()
        assertEquals(true, back)
    }

    @Test
    fun aTabThatIsNotConfiguredFallsBackToTheFirstConfiguredOne() {
        // GLITCH is not among the configured tabs, so the fragment opens on ADJUST, the only
        // configured one, and lists the adjustments.
        val fragment = open(ImageFilterFragment.newInstance(FilterTabConfig.create(FilterTab.ADJUST), DeepLinkFilterType.GLITCH, PresetFilterConfig()))
        assertEquals(FilterTab.ADJUST, fragment.controller().getCurrSelectedTab())
        waitFor("the adjustments") { fragment.items().map { it.text.toString() } == listOf("Brightness", "Contrast", "Saturation") }
    }
}
