/*
 * Checks that TopBarStateLoader emits the top bar before the pro status is known and emits again
 * once it is. The bar is mapped from JSON by TopBarMapper. `load()` runs in a launched coroutine
 * while the test collects the first two states from `loader.state`. The first state leaves badge
 * visibility null; the second shows the badge with its deep link.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar

import android.app.Application
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TopBarJsonData
import com.elvalia.homepagelib.template.internal.mapper.topbar.TopBarDefaults
import com.elvalia.homepagelib.template.internal.mapper.topbar.TopBarMapper
import com.elvalia.homepagelib.template.internal.ui.topbar.loader.TopBarStateBadgeContentLoader
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import widgetstate.TextStateResolver

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopBarStateLoaderTest {

    @Test
    fun theProBadgeShowsOnceTheProStatusSaysUnpaid() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The JSON has a badge with text and a deep link but no icon, so the mapped bar has no
        // icon.
        val topBar = TopBarMapper(app, TopBarDefaults()).createTopBar(
            TopBarJsonData(badge = TopBarJsonData.BadgeData("PRO", "https://photoeditor.example/subscription")),
            TemplateTheme.LIGHT
        )
        val loader = TopBarStateLoader(TextStateResolver(app), TopBarStateBadgeContentLoader())

        // Collecting with `take(2)` ends after two states. `cancel` then stops the launched load,
        // since runBlocking waits for every child it started.
        val job = launch { loader.load(topBar) }
        val states = loader.state.take(2).toList()
        job.cancel()

        // The bar goes out before the pro status answers; the badge stays hidden until then.
        assertNull(states[0].badge!!.visible)
        // `visible` is a nullable Boolean, so the first state's null is distinct from the second
        // state's true.
        assertEquals(true, states[1].badge!!.visible)
        assertEquals("https://photoeditor.example/subscription", states[1].badge!!.deeplink)
        // No icon was given in the JSON, so none appears in the state.
        assertNull(states[1].icon)
    }
}
