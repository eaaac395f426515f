/*
 * Invoice token and platform string forwarded unchanged to getSubsStatus.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

internal data class SubsStatusRemoteDataSourceRequest(
    val invoiceToken: String,
    val appPlatform: String
)
