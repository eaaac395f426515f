/*
 * Checks where HomePageConfigProvider gets its home page layout and how the number of buttons
 * picks a layout. The first test shows the order of sources: the asset gives five buttons, a copy
 * saved in the "home_page" preferences beats the asset, and a valid remote config value beats the
 * saved copy, while a broken remote value falls back to it. firstTitle reads the first button's
 * title from whichever layout class comes back. The second test feeds
 * RemoteConfigMainButtonsContainer directly and checks that getButtonConfig returns null, two,
 * four or five button configs.
 */
package com.elvalia.homepagelib

import android.app.Application
import android.content.Context
import com.elvalia.homepagelib.remoteconfig.HomePageConfigProvider
import com.elvalia.homepagelib.remoteconfig.model.RemoteConfigMainButton
import com.elvalia.homepagelib.remoteconfig.model.RemoteConfigMainButtonsContainer
import com.elvalia.homepagelib.remoteconfig.model.getButtonConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fivebutton.FiveButtonHomePageConfig
import fourbutton.FourButtonHomePageConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import twobutton.TwoButtonHomePageConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomePageConfigProviderTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds config JSON: the types fill the keys main, one, two, three and four in order, each
     * with a GREEN background, plus one bottom button. For example, config("drip", "edit") sets
     * main to drip and one to edit, and more than five types would index past the key list.
     */
    private fun config(vararg types: String) =
        """{"mainButtons":{${types.mapIndexed { i, t -> "\"${listOf("main", "one", "two", "three", "four")[i]}\":{\"type\":\"$t\",\"background\":\"GREEN\"}" }.joinToString(",")}},"bottomButtons":{"one":"edit"}}"""

    /**
     * Returns the first button's title resource for each layout class: buttonMain for five
     * buttons, buttonOne otherwise, and 0 for any other result.
     */
    private fun firstTitle(provider: HomePageConfigProvider) =
        when (val buttons = provider.loadHomePageConfig().buttonConfig) {
            is FiveButtonHomePageConfig -> buttons.buttonMain.title
            is FourButtonHomePageConfig -> buttons.buttonOne.title
            is TwoButtonHomePageConfig -> buttons.buttonOne.title
            else -> 0
        }

    @Test
    fun remoteConfigFirstThenSavedCopyThenAsset() {
        val provider = HomePageConfigProvider(app)
        // asset: five buttons, spiral first
        assertTrue(provider.loadHomePageConfig().buttonConfig is FiveButtonHomePageConfig)
        // a saved copy wins over the asset
        app.getSharedPreferences("home_page", Context.MODE_PRIVATE).edit()
            .putString("config", config("drip", "edit")).commit()
        // The saved copy has two buttons, drip first, so the title is the drip string.
        assertEquals(R.string.drip_lib_drip, firstTitle(provider))
        // a broken remote value falls back to the saved copy; a valid one wins
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("KEY_HOME_PAGE" to "{broken"))
        // "{broken" cannot be parsed, so the saved drip copy is still used.
        assertEquals(R.string.drip_lib_drip, firstTitle(provider))
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("KEY_HOME_PAGE" to config("fit", "edit", "text", "magic")))
        // The valid remote value has four buttons with fit first, and it wins over the saved copy.
        assertEquals(R.string.fit, firstTitle(provider))
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("KEY_HOME_PAGE" to ""))
    }

    @Test
    fun buttonCountChoosesTheLayout() {
        // Fills five slots. A null entry or a slot past the given types stays empty, and every
        // given type gets a BLUE background.
        fun container(vararg types: String?): RemoteConfigMainButtonsContainer {
            val b = (0 until 5).map { i -> types.getOrNull(i)?.let { RemoteConfigMainButton(it, "BLUE") } }
            return RemoteConfigMainButtonsContainer(b[0], b[1], b[2], b[3], b[4])
        }
        assertNull(container("spiral").getButtonConfig())
        assertTrue(container("spiral", "drip").getButtonConfig() is TwoButtonHomePageConfig)
        // Three buttons still give the two-button layout.
        assertTrue(container("spiral", "drip", "fit").getButtonConfig() is TwoButtonHomePageConfig)
        // With the main slot empty and four other buttons, the four-button layout is chosen.
        assertTrue(container(null, "drip", "fit", "edit", "text").getButtonConfig() is FourButtonHomePageConfig)
        // All five slots are filled but one type is "unknown", and the result is the four-button
        // layout, not five.
        assertTrue(container("spiral", "unknown", "fit", "edit", "text").getButtonConfig() is FourButtonHomePageConfig)
        val five = container("spiral", "drip", "fit", "edit", "text").getButtonConfig() as FiveButtonHomePageConfig
        // The BLUE text given to each button becomes ButtonBackground.BLUE.
        assertEquals(ButtonBackground.BLUE, five.buttonMain.backgroundColor)
    }
}
