/*
 * Holds five home page buttons and an ad flag; createDefault gives a fixed fallback set.
 */
package fivebutton

import buttonconfig.ButtonConfig
import com.elvalia.homepagelib.ButtonBackground
import com.elvalia.homepagelib.remoteconfig.model.HomePageButtonType
import homepageconfig.HomePageButtonItem

data class FiveButtonHomePageConfig(
    val buttonMain: HomePageButtonItem,
    val buttonOne: HomePageButtonItem,
    val buttonTwo: HomePageButtonItem,
    val buttonThree: HomePageButtonItem,
    val buttonFour: HomePageButtonItem,
    val isAdVisible: Boolean
) : ButtonConfig {
    companion object {
        /**
         * The default set has Spiral as the main button, then Background, Drip, Filter and Edit,
         * each with its own background, and the ad hidden.
         */
        fun createDefault() = FiveButtonHomePageConfig(
            HomePageButtonItem.from(HomePageButtonType.Spiral, ButtonBackground.PURPLE),
            HomePageButtonItem.from(HomePageButtonType.Background, ButtonBackground.GREEN),
            HomePageButtonItem.from(HomePageButtonType.Drip, ButtonBackground.ORANGE),
            HomePageButtonItem.from(HomePageButtonType.Filter, ButtonBackground.PING),
            HomePageButtonItem.from(HomePageButtonType.Edit, ButtonBackground.BLUE),
            false
        )
    }
}
