/*
 * Each call sends one event with no parameters to EventBox under a fixed name, all through the
 * private track helper.
 */
package events

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Analytics of the magic (AI style) screen.
 */
object MagicEvents {
    fun onMagicOpened() = track("magic_opened")

    fun onMagicSaved() = track("magic_saved")

    fun onMagicExit() = track("magic_exit")

    fun onMagicError() = track("magic_error")

    private fun track(name: String) = EventBox.trackRequest(EventRequest.Builder(name).build())
}
