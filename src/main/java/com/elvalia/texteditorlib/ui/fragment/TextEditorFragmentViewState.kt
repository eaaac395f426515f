/*
 * Picks the apply button's drawable, icon, text and pro badge, and whether a rewarded ad may be
 * offered, from two flags plus the app's pro status from NetworkUtils. The getters check a watched
 * ad first, then a pro app, then a pro text style, so the pro look shows only for a pro style with
 * neither of the first two; all else gets the apply look.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.adlib.AdManager
import com.elvalia.texteditorlib.R
import utils.NetworkUtils

data class TextEditorFragmentViewState(
    val isTextStylePro: Boolean,
    val isRewardedAdWatched: Boolean
) {
    companion object {
        /**
         * Both flags false, so every getter gives the apply look.
         */
        fun createDefault(): TextEditorFragmentViewState {
            return TextEditorFragmentViewState(
                isTextStylePro = false,
                isRewardedAdWatched = false
            )
        }
    }

    fun getBackgroundDrawable(context: Context): Drawable? {
        return when{
            isRewardedAdWatched -> ContextCompat.getDrawable(context, R.drawable.bg_apply_lib)
            NetworkUtils.isAppPro(context) -> ContextCompat.getDrawable(context, R.drawable.bg_apply_lib)
            isTextStylePro -> ContextCompat.getDrawable(context, R.drawable.bg_pro_lib)
            else -> ContextCompat.getDrawable(context, R.drawable.bg_apply_lib)
        }
    }

    fun getIconRes(context: Context) =
        when {
            isRewardedAdWatched -> R.drawable.ic_check_lib
            NetworkUtils.isAppPro(context) -> R.drawable.ic_check_lib
            isTextStylePro -> R.drawable.ic_crown_premium_lib
            else -> R.drawable.ic_check_lib
        }

    fun getButtonText(context: Context): String {
        return when {
            isRewardedAdWatched -> context.getString(R.string.apply)
            NetworkUtils.isAppPro(context) -> context.getString(R.string.apply)
            // Literal text rather than a string resource, so it is not translated.
            isTextStylePro -> "PRO"
            else -> context.getString(R.string.apply)
        }
    }

    fun getProBadgeVisibility(context: Context): Int {
        return if (!isRewardedAdWatched && !NetworkUtils.isAppPro(context) && isTextStylePro) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun canShowAd(context: Context): Boolean {
        // Needs a non-pro app, no ad watched yet, and a rewarded ad reported available.
        return !NetworkUtils.isAppPro(context) && !isRewardedAdWatched && AdManager.isRewardedAdAvailable()
    }
}
