/*
 * Holds the two home page buttons as one ButtonConfig; createDefault puts Spiral on a purple
 * background first and Background on green second.
 */
package twobutton

import buttonconfig.ButtonConfig
import com.elvalia.homepagelib.ButtonBackground
import com.elvalia.homepagelib.remoteconfig.model.HomePageButtonType
import homepageconfig.HomePageButtonItem

data class TwoButtonHomePageConfig(
    val buttonOne: HomePageButtonItem,
    val buttonTwo: HomePageButtonItem
) : ButtonConfig {
    companion object {
        fun createDefault() = TwoButtonHomePageConfig(
            HomePageButtonItem.from(HomePageButtonType.Spiral, ButtonBackground.PURPLE),
            HomePageButtonItem.from(HomePageButtonType.Background, ButtonBackground.GREEN)
        )
    }
}
