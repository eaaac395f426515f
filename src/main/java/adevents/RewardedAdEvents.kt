package adevents

import net.elvalia.analyticslib.eventbox.EventBox

/** The steps of a rewarded ad of a module: clicked, showed, earned. */
object RewardedAdEvents {
    /**
     * Each step of the ad sends one rewarded_ad event: action names the step and module names the
     * ad's module.
     */
    fun sendEvent(action: String, moduleName: String) {
        EventBox.trackEvent("rewarded_ad", "action" to action, "module" to moduleName)
    }
}
