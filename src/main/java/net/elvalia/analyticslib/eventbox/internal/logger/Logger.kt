/*
 * Sink for the event box's diagnostic messages.
 */
package net.elvalia.analyticslib.eventbox.internal.logger

interface Logger {
    fun log(message: String)
}
