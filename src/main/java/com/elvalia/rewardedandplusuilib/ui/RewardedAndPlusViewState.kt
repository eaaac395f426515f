package com.elvalia.rewardedandplusuilib.ui

import android.content.Context
import android.view.View
import com.elvalia.adlib.AdManager
import java.util.UUID
import network.NetworkUtils
import resources.R
import rewardedads.RewardedAdManager
import subscription.isAppPro

data class RewardedAndPlusViewState(
    val moduleName: String,
    val proItemCount: Int,
    val isSelectedItemPremium: Boolean,
    // Random value so that every update produces a distinct state.
    val hashCode: Int
) {

    fun isVisible(context: Context?): Boolean {
        // False for a null context, a non-premium selection, an already rewarded module, when
        // offline or for a pro user.
        return context != null && isSelectedItemPremium && !RewardedAdManager.isRewarded(moduleName) && !NetworkUtils.isOffline(context.applicationContext) &&
            !isAppPro(context.applicationContext)
    }

    fun getProItemCountText(context: Context): String {
        return context.getString(R.string.rewardedandplusuilib_pro_item_count, proItemCount)
    }

    /**
     * Unlike isVisible(), this ignores premium selection and network, and also requires rewarded
     * ads to be enabled.
     */
    fun getVisibility(): Int {
        return if (!RewardedAdManager
                .isRewarded(moduleName) && AdManager.isRewardedEnabled()
        ) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * The default has an empty module name and is never visible because no item is selected as
         * premium.
         */
        fun createDefault(): RewardedAndPlusViewState {
            return RewardedAndPlusViewState(
                moduleName = "",
                proItemCount = 0,
                isSelectedItemPremium = false,
                hashCode = UUID.randomUUID().hashCode()
            )
        }
    }
}
