package com.elvalia.billinguilib.feature.promote

import android.view.View
import com.elvalia.billinguilib.fragment.promote.PromoteTrialShowingState

/**
 * While counting, the seconds left are shown and the dialog cannot be skipped; then "No thanks"
 * shows.
 */
data class PromoteTrialViewState(
    private val showingState: PromoteTrialShowingState,
    private val secondsLeft: Int
) {
    fun getShowingState() = showingState

    /**
     * Shown only while COUNTING; the 0 set with SKIPPABLE is never visible.
     */
    fun getCountdownText(): String = secondsLeft.toString()

    /**
     * COUNTING and SKIPPABLE show opposite views; any other state hides both.
     */
    fun getCountdownVisibility(): Int =
        if (showingState == PromoteTrialShowingState.COUNTING) View.VISIBLE else View.GONE

    fun getNoThanksVisibility(): Int =
        if (showingState == PromoteTrialShowingState.SKIPPABLE) View.VISIBLE else View.GONE
}
