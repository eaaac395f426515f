/*
 * Both functions send one event with no parameters, under a fixed name, straight to EventBox each
 * time they are called.
 */
package events

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Analytics of the share screen.
 */
object ShareLibEvents {
    fun onShareScreenCreated() {
        EventBox.trackRequest(EventRequest.Builder("share_screen_created").build())
    }

    fun onFirstSave() {
        EventBox.trackRequest(EventRequest.Builder("first_save").build())
    }
}
