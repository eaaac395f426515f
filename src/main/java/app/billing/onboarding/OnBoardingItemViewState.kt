/*
 * Wraps onboarding item data for display, turning its title and subtitle resource ids into strings
 * through a Context the caller supplies.
 */
package app.billing.onboarding

import android.content.Context
import com.elvalia.billinguilib.fragment.onboarding.OnBoardingItemData

data class OnBoardingItemViewState(
    private val onBoardingItemData: OnBoardingItemData
) {
    val imageResId: Int get() = onBoardingItemData.imageResId

    fun getTitle(context: Context) = context.getString(onBoardingItemData.title)

    fun getSubtitle(context: Context) = context.getString(onBoardingItemData.subtitle)

    /**
     * The printed label differs from the class name, so logs show this value under that label.
     */
    override fun toString(): String =
        "OnBoardingItemFragmentViewState(onBoardingItemData=$onBoardingItemData)"
}
