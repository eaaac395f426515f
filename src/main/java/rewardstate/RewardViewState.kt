package rewardstate

/**
 * The reward rate dialog: the selected star (0..4, -1 for none) and whether the reward was claimed,
 * which shows the stars.
 */
data class RewardViewState(val selectedStarIndex: Int, val isRewardClaimed: Boolean) {
    fun isStarSelected(index: Int) = index <= selectedStarIndex
}
