/*
 * Outcome of sending a push token: success, or failure carrying its error.
 */
package net.elvalia.analyticslib.eventbox.internal.push

internal sealed class PushTokenResult {
    class Success : PushTokenResult()
    data class Failed(val error: Throwable) : PushTokenResult()
}
