/*
 * Applies one rewarded-and-plus view state to the rewardedAndPlusView in the fragment's binding,
 * once for each state collected by ImageFilterFragmentOnActivityCreated1Dollar1.
 */
package com.elvalia.imagefilterlib

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewState

internal class ImageFilterFragmentOnActivityCreated1Dollar1Dollar1(
    val fragment: ImageFilterFragment
) {
    suspend fun invokeSuspend(rewardedAndPlusViewState: RewardedAndPlusViewState) {
        ImageFilterFragment.getBindingFrom(fragment).rewardedAndPlusView.setViewState(rewardedAndPlusViewState)
    }
}
