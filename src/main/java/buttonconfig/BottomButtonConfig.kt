package buttonconfig

import com.elvalia.homepagelib.remoteconfig.model.HomePageButtonType

/**
 * The row of up to five buttons at the bottom of the home page; a null slot is hidden.
 */
data class BottomButtonConfig(
    val primaryButton: ButtonItemConfig?,
    val secondaryButton: ButtonItemConfig?,
    val tertiaryButton: ButtonItemConfig?,
    val quaternaryButton: ButtonItemConfig?,
    val quinaryButton: ButtonItemConfig?
) {
    companion object {
        /**
         * Fills all five slots: Edit, Filter, Sticker, Text and Fit, from primary to quinary.
         */
        fun createDefault() = BottomButtonConfig(
            ButtonItemConfig.from(HomePageButtonType.Edit),
            ButtonItemConfig.from(HomePageButtonType.Filter),
            ButtonItemConfig.from(HomePageButtonType.Sticker),
            ButtonItemConfig.from(HomePageButtonType.Text),
            ButtonItemConfig.from(HomePageButtonType.Fit)
        )
    }
}
