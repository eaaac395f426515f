/*
 * Checks that toggling the settings view model flips the home page type from OLD to NEW and back.
 * Each new value must also reach HomePageInitializer's flow, which is the source the container
 * reads. The looper is drained after each toggle so the change is applied before it is read.
 */
package com.elvalia.homepagelib.settings

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.initializer.HomePageInitializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewModelTest {

    @Test
    fun toggleSwitchesTheHomePageTypeTheContainerReads() {
        val extras = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, RuntimeEnvironment.getApplication())
        }
        val viewModel = ViewModelProvider.Factory.from(SettingsViewModel.FACTORY)
            .create(SettingsViewModel::class.java, extras)
        // Lets the view model's initial load finish, so `getHomePageType()` reports the stored
        // value and not an unset one.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomePageType.OLD, viewModel.getHomePageType())

        viewModel.toggleHomePageType()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(HomePageType.NEW, viewModel.getHomePageType())
        // Reads only the flow's current first value; `first()` returns after one emission, so
        // runBlocking does not hang.
        assertEquals(HomePageType.NEW, runBlocking { HomePageInitializer.getHomePageFlow().first() })
        // Toggling a second time returns to OLD, which also leaves the setting as this test found
        // it.
        viewModel.toggleHomePageType()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomePageType.OLD, runBlocking { HomePageInitializer.getHomePageFlow().first() })
    }
}
