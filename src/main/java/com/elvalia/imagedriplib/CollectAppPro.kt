/*
 * Collects the app's pro-status flow and, on each emission that is exactly true, tells the
 * rewarded-and-plus view model that its data changed.
 */
package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import pro.NetworkUtils

internal suspend inline fun ImageDripEditFragment.collectAppPro() {
    NetworkUtils.isAppProAsFlow(requireContext().applicationContext)
        .filter { isPlus -> isPlus == true }
        .collectLatest {
            rewardedAndPlusViewModel?.notifyDataChanged()
        }
}
