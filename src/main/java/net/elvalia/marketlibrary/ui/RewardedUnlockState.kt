package net.elvalia.marketlibrary.ui

/**
 * Whether a rewarded ad has unlocked the market's premium sticker packs; a market opened anew
 * starts locked.
 */
object RewardedUnlockState {

    /**
     * Memory only and shared by every market page; a new process starts locked.
     */
    private var unlocked = false

    fun deselectBackground(isUnlocked: Boolean) {
        unlocked = isUnlocked
    }

    fun isUnlocked() = unlocked
}
