/*
 * Checks that the template fragment's view model turns the bundled asset template into page
 * states. After `setup()`, `widgetsItems` must emit rows containing widget models and a tools row,
 * and `topBarState` must emit a bar. Collectors start before `setup()` so that the first emissions
 * are caught. The main looper is then polled until both values are set or the rounds run out.
 */
package com.elvalia.homepagelib.template.internal

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.elvalia.homepagelib.template.internal.ui.topbar.TopBarState
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.Reporter
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomePageTemplateFragmentViewModelTest {

    @Test
    fun theAssetTemplateBecomesThePageStates() {
        EventBox.initialize(EventSender.Builder(RuntimeEnvironment.getApplication()).addReporter(Reporter(Reporter.ReporterData.EmptyReporterData())).build())
        val extras = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, RuntimeEnvironment.getApplication())
        }
        // Creates the view model through its initializer, with the application passed in creation
        // extras.
        val viewModel = ViewModelProvider.Factory.from(HomePageTemplateFragmentViewModel.viewModelInitializer)
            .create(HomePageTemplateFragmentViewModel::class.java, extras)
        var rows: List<WidgetItem>? = null
        var topBar: TopBarState? = null
        // With the Unconfined dispatcher each collector starts at once on this thread, before
        // `setup()`. `first()` ends the collector after one value, so each variable is written at
        // most once.
        CoroutineScope(Dispatchers.Unconfined).launch { rows = viewModel.widgetsItems.first() }
        CoroutineScope(Dispatchers.Unconfined).launch { topBar = viewModel.topBarState.first() }
        viewModel.setup()
        // Polls at most 400 times with a 25 ms sleep, about 10 seconds in all. Once both values
        // are set, the remaining rounds do nothing. There is no failure on timeout; the assertions
        // below fail instead.
        repeat(400) {
            if (rows == null || topBar == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }

        assertNotNull(topBar)
        // The rows must hold at least one WidgetModel and at least one ToolsWidgetState.
        assertTrue(rows!!.any { it is WidgetItem.WidgetModel })
        assertTrue(rows!!.any { it is WidgetItem.ToolsWidgetState })
    }
}
