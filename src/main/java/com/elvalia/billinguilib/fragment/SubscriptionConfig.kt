package com.elvalia.billinguilib.fragment

import android.os.Parcelable
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import kotlinx.parcelize.Parcelize

/**
 * How the purchase screen was opened: the launch type (the screen or feature that opened it), the
 * onboarding strategy, the optional images it shows and the item that led to it.
 */
@Parcelize
data class SubscriptionConfig(
    val launchType: SubscriptionLaunchType,
    val onBoardingStrategy: OnBoardingStrategy,
    val uiConfig: SubscriptionUIConfig?,
    val itemId: String? = null
) : Parcelable {

    /**
     * Builds the launch type from the source name and leaves uiConfig null, so this path never
     * carries images.
     */
    constructor(source: String, itemId: String, onBoardingStrategy: OnBoardingStrategy) :
            this(SubscriptionLaunchType(source), onBoardingStrategy, null, itemId)
}
