/*
 * Holds the four home-page buttons; createDefault builds the fallback set, each button from a
 * type's title, icon and link plus a fixed background.
 */
package fourbutton

import buttonconfig.ButtonConfig
import com.elvalia.homepagelib.ButtonBackground
import com.elvalia.homepagelib.remoteconfig.model.HomePageButtonType
import homepageconfig.HomePageButtonItem

data class FourButtonHomePageConfig(
    val buttonOne: HomePageButtonItem,
    val buttonTwo: HomePageButtonItem,
    val buttonThree: HomePageButtonItem,
    val buttonFour: HomePageButtonItem
) : ButtonConfig {
    companion object {
        /**
         * Order matters: the first argument fills buttonOne, so Spiral is first and Filter fourth.
         */
        fun createDefault() = FourButtonHomePageConfig(
            HomePageButtonItem.from(HomePageButtonType.Spiral, ButtonBackground.PURPLE),
            HomePageButtonItem.from(HomePageButtonType.Background, ButtonBackground.GREEN),
            HomePageButtonItem.from(HomePageButtonType.Drip, ButtonBackground.ORANGE),
            HomePageButtonItem.from(HomePageButtonType.Filter, ButtonBackground.PING)
        )
    }
}
