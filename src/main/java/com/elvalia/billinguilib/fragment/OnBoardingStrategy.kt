/*
 * How the purchase screen handles onboarding; DONT_ONBOARD is the only choice.
 */
package com.elvalia.billinguilib.fragment

enum class OnBoardingStrategy {
    DONT_ONBOARD
}
