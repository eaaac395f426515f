package com.elvalia.adlib.model

/** Ad settings; rewardedInterstitialMode holds an [AdRewardedInterstitialMode] value. */
data class AdConfig(val rewardedInterstitialMode: Int = AdRewardedInterstitialMode.ON.value)

/**
 * value is the stored Int; ON (1) is AdConfig's default.
 */
enum class AdRewardedInterstitialMode(val value: Int) {
    OFF(0),
    ON(1)
}
