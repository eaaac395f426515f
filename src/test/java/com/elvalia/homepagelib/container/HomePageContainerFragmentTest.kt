/*
 * Checks how the container fragment switches pages and forwards links. It first hosts
 * HomePageFragment and swaps its child for HomePageTemplateFragment once the settings view model
 * toggles the page type. It forwards deep links from either child to the callback given to
 * launchHomePageContainerFragment. Results are collected in a list so both their count and their
 * order can be asserted. The test ends by toggling again, which returns the page type to the old
 * one it started from.
 */
package com.elvalia.homepagelib.container

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.HomePageFragment
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.settings.SettingsViewModel
import com.elvalia.homepagelib.template.HomePageTemplateFragment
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomePageContainerFragmentTest {

    @Test
    fun showsTheOldPageByDefaultAndTheTemplateOnceSettingsSayNewAndHandsOnTheirLinks() {
        val app = RuntimeEnvironment.getApplication()
        // Every child page may send analytics, so the box is initialized before the container is
        // launched.
        EventBox.initialize(EventSender.Builder(app).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<HomePageContainerFragmentResult>()
        // Each result the container hands on is appended to `results`, so the test can check how
        // many arrive and in what order.
        activity.supportFragmentManager.launchHomePageContainerFragment(activity, android.R.id.content) { results += it }
        idle()
        // The container is looked up by the tag string it is launched under, and its children by
        // their own tags in its childFragmentManager.
        val container = activity.supportFragmentManager.findFragmentByTag("HOME_PAGE_CONTAINER_FRAGMENT_TAG")!!
        assertTrue(container.childFragmentManager.findFragmentByTag("homePageViewFragment") is HomePageFragment)

        activity.findViewById<View>(R.id.buttonTwo).performClick()
        idle()
        // `single()` also fails if the tap produced more than one result or none.
        assertTrue((results.single() as HomePageContainerFragmentResult.DeepLink).deeplinkResult != null)

        // The settings switch the page type, as the program's settings view model does.
        val extras = MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, app) }
        // Builds the view model straight from its FACTORY, with the application supplied through
        // creation extras, the same way ViewModelProvider would.
        val settings = ViewModelProvider.Factory.from(SettingsViewModel.FACTORY).create(SettingsViewModel::class.java, extras)
        idle()
        settings.toggleHomePageType()
        idle()
        // The container must have observed the new page type and replaced its child under the
        // template tag.
        assertTrue(container.childFragmentManager.findFragmentByTag("homePageTemplateFragment") is HomePageTemplateFragment)

        // The first tool of the asset template is the filter.
        (activity.findViewById<View>(R.id.layoutToolItem).parent as View).performClick()
        idle()
        assertTrue((results.last() as HomePageContainerFragmentResult.DeepLink).deeplinkResult is DeepLinkResult.FilterDeepLinkData)
        // Expects two results: one from the old page's button and one from the template's tool.
        assertEquals(2, results.size)
        // The second toggle puts the page type back to the old one this test started from.
        settings.toggleHomePageType()
        idle()
    }

    /**
     * Each of the 10 rounds drains the main looper and then sleeps 50 ms, which gives up to about
     * half a second of real time. Work finished on other threads can post back to the main looper
     * between rounds, and a single `idle()` would not wait for it.
     */
    private fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}
