/*
 * Holds one story row's icon, title and text colour as resource ids.
 */
package storylist

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class StoryItemViewState(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @ColorRes val textColor: Int
)
