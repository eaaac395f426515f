package com.elvalia.dialogslib.rate.model

/**
 * Remote config "rate_dialog_config": the share of saves that offer the rate dialog, and the share
 * of those that offer the reward. A missing value means always offer / never reward.
 */
data class RateConfig(
    val showPercentage: Long? = null,
    val dialogWithRewardPercentage: Long? = null
)
