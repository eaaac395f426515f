/*
 * Tags a failed sync by where it broke, carried in SyncResult.Failure.
 */
package com.elvalia.payboxlib.controller.sync

enum class SyncFailReason {
    BILLING_CLIENT_ERROR,
    SUBSCRIPTION_STATUS_ERROR,
    ILLEGAL_STATE_ERROR
}
