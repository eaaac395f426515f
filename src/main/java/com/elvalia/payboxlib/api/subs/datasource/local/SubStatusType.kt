/*
 * Marks a subscription as standard or trial with a fractional code.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

@Serializable
enum class SubStatusType(val type: Double) {
    STANDARD(0.0),
    TRIAL(0.1)
}
