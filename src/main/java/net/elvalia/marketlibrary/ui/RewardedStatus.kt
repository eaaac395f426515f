package net.elvalia.marketlibrary.ui

/** Whether a rewarded ad has been watched for the market's premium fonts in this run. */
class RewardedStatus private constructor() {

    /**
     * Memory only, in the single instance; a new process starts not rewarded.
     */
    private var rewarded = false

    fun setRewarded(isRewarded: Boolean) {
        rewarded = isRewarded
    }

    fun isRewarded() = rewarded

    companion object {
        val instance = RewardedStatus()
    }
}
