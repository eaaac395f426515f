package pager

import java.text.NumberFormat

object BackgroundPagerAdapter {
    /**
     * The day count in the digits of the user's locale.
     */
    fun formatTrialDays(trialDays: Int): String = NumberFormat.getInstance().format(trialDays)
}
