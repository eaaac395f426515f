/*
 * Sets the rewarded view model's pro item count to each emitted value, and does nothing when there
 * is no view model.
 */
package com.elvalia.imagefilterlib

internal class ImageFilterFragmentOnActivityCreated3Dollar1Dollar1(
    val fragment: ImageFilterFragment
) {
    suspend fun emit(count: Int) {
        ImageFilterFragment.getRewardedViewModel(fragment)?.setProItemCount(count)
    }
}
