package homepageconfig

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.elvalia.homepagelib.ButtonBackground
import com.elvalia.homepagelib.remoteconfig.model.HomePageButtonType

/**
 * One main button: title, icon, background and the deep link url it opens.
 */
data class HomePageButtonItem(
    @StringRes val title: Int,
    @DrawableRes val iconResource: Int,
    val backgroundColor: ButtonBackground,
    val destination: String
) {
    companion object {
        /**
         * Title, icon and link come from the button type; only the background is chosen by the
         * caller.
         */
        fun from(type: HomePageButtonType, background: ButtonBackground) =
            HomePageButtonItem(type.title, type.icon, background, type.deeplink.uri)
    }
}
