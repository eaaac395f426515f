/*
 * Forwards each emitted pro item count to the rewarded-and-plus view model; the main view model
 * must be non-null.
 */
package com.elvalia.imagedriplib

import kotlinx.coroutines.flow.collectLatest

internal suspend inline fun ImageDripEditFragment.collectProCount() {
    dripMainViewModel!!.proCountFlow.collectLatest {
        rewardedAndPlusViewModel?.setProItemCount(it.proItemCount)
    }
}
