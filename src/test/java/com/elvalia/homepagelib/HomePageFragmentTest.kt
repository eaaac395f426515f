/*
 * Checks that the old-style home page fragment, hosted in a bare FragmentActivity under
 * Robolectric, lays out the buttons and stories from its bundled asset config and reports a button
 * tap as a fragment result. The analytics EventBox is initialized before the fragment is added.
 * The main looper is drained so the config-driven layout is applied before the bound views are
 * read. The click at the end must reach the result listener that was registered on the fragment's
 * parent manager.
 */
package com.elvalia.homepagelib

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.homepagelib.remoteconfig.model.HomePageButtonType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomePageFragmentTest {

    @Test
    fun showsTheButtonsAndStoriesOfTheAssetConfigAndSendsTheTappedLink() {
        // The analytics box is set up with a single reporter on empty data, and this happens
        // before any fragment exists.
        EventBox.initialize(
            EventSender.Builder(RuntimeEnvironment.getApplication())
                .addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build()
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HomePageFragment.createFragment(), "home").commitNow()
        // Runs the work posted during the commit so the views are bound before they are asserted.
        shadowOf(Looper.getMainLooper()).idle()
        var sent = false
        // The key string must match the one the fragment posts its result under, or `sent` stays
        // false. The activity is passed as the lifecycle owner, so delivery waits until it is
        // started.
        activity.supportFragmentManager.findFragmentByTag("home")!!.parentFragmentManager
            .setFragmentResultListener("HOMEPAGE_VIEW_FRAGMENT_RESULT_OBSERVE_KEY", activity) { _, _ -> sent = true }

        val view = activity.findViewById<HomePageView>(R.id.homePageView)!!
        val five = view.binding.layoutFiveButton
        // With the asset config the five-button layout is shown and the four-button one is gone.
        assertEquals(View.VISIBLE, five.root.visibility)
        assertEquals(View.GONE, view.binding.layoutFourButton.root.visibility)
        assertEquals(activity.getString(HomePageButtonType.Spiral.title), five.buttonSideMain.text.toString())
        assertEquals(activity.getString(HomePageButtonType.Exposure.title), five.buttonFour.text.toString())
        // The stories list is expected to hold exactly 10 items from the same config.
        assertEquals(10, view.binding.recyclerViewStories.adapter!!.itemCount)
        assertEquals(activity.getString(HomePageButtonType.Sketch.title), view.binding.textViewButtonTwo.text.toString())

        five.buttonTwo.performClick()
        // Drains the looper once more so any posted result delivery runs before `sent` is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sent)
    }
}
