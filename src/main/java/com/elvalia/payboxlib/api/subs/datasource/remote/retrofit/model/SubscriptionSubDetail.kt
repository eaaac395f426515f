/*
 * Nullable paywall context fields: source, session index, paywall id, filter.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

internal data class SubscriptionSubDetail(
    val source: String?,
    val session_index: Int?,
    val paywall_id: String?,
    val filter: String?
)
