package buttonconfig

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elvalia.homepagelib.remoteconfig.model.HomePageButtonType

/**
 * One bottom button: its icon, its label and the deep link it opens.
 */
data class ButtonItemConfig(
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int,
    val uri: String
) {
    companion object {
        /**
         * Icon, title and deep link uri are taken straight from the button type.
         */
        fun from(type: HomePageButtonType) = ButtonItemConfig(type.icon, type.title, type.deeplink.uri)
    }
}
