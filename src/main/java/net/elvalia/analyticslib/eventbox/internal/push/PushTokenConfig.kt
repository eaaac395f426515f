/*
 * Push token sync settings; the interval defaults to seven days, in milliseconds.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import java.util.concurrent.TimeUnit

data class PushTokenConfig(
    val syncIntervalInMillis: Long = TimeUnit.DAYS.toMillis(7),
    val useFireStore: Boolean = false,
)
