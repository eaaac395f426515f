/*
 * Collects the rewarded view model's state flow and hands each state to
 * ImageFilterFragmentOnActivityCreated1Dollar1Dollar1, which pushes it into the fragment's view.
 */
package com.elvalia.imagefilterlib

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ImageFilterFragmentOnActivityCreated1Dollar1(
    val fragment: ImageFilterFragment
) {
    suspend fun invokeSuspend(coroutineScope: CoroutineScope) {
        val viewModel: RewardedAndPlusViewModel? = ImageFilterFragment.getRewardedViewModel(fragment)

        val viewmodelState = viewModel?.getState()
        // With no view model, nothing is collected and the call returns at once. Otherwise it
        // suspends while collecting, and collectLatest cancels work on a state when a newer one
        // arrives.
        val collectingStateJob = if (viewmodelState != null) {
            viewmodelState.collectLatest {
                ImageFilterFragmentOnActivityCreated1Dollar1Dollar1(fragment).invokeSuspend(it)
            }
        } else {
            Unit
        }

        return collectingStateJob
    }
}
