/*
 * Item state for a real effect built from a MagicItem. Selection lives in its own constructor
 * property, which the overridden selected reads and writes. The base class getters see it through
 * that override.
 */
package com.elvalia.magiclib.ui.magic

import android.content.Context
import android.view.View
import com.elvalia.magiclib.magiclibdata.data.model.MagicItem
import network.NetworkUtils.isNetworkAvailable
import rewardedads.RewardedAdManager

data class MagicItemViewState(
    val magicItem: MagicItem,
    val isAlsoOpenWithDeepLink: Boolean,
    private var isSelected: Boolean
) : ItemViewState(isSelected, magicItem.styleId, isAlsoOpenWithDeepLink) {
    override fun isLocked(context: Context): Boolean {
        if (isAlsoOpenWithDeepLink) {
            return false
        }

        // Example: a pro item that is offline and not deep-linked is locked, and the same item
        // online is unlocked. A null pro counts as not pro.
        return if (!isNetworkAvailable(context)) {
            magicItem.pro == true
        } else {
            false
        }
    }

    fun getProBadgeVisibility(): Int {
        // The badge hides once the "magiclib" reward is granted, even for pro items.
        return if (!RewardedAdManager.isRewarded("magiclib") && magicItem.pro == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override var selected
        get() = isSelected
        set(value) {
            isSelected = value
        }

    val label: String? get() = magicItem.label
    val iconPath get() = magicItem.iconPath
}
