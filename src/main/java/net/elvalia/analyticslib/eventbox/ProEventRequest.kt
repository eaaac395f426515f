/*
 * A sealed set of paywall events: ProView, ProContinue and ProSuccess. Each carries a source and a
 * paywallId, plus an optional filter, test id, test group and extra data. ProSuccess also requires
 * productId and token. Being sealed, a when over these types can cover all cases without an else
 * branch.
 */
package net.elvalia.analyticslib.eventbox

sealed class ProEventRequest(
    open val source: String,
    open val paywallId: String,
    open val filter: String?,
    open val testId: String?,
    open val testGroup: String?,
    open val eventData: Map<String, Any>?,
) {

    data class ProView(
        override val source: String,
        override val paywallId: String,
        override val filter: String? = null,
        override val testId: String? = null,
        override val testGroup: String? = null,
        override val eventData: Map<String, Any>? = null,
    ) : ProEventRequest(source, paywallId, filter, testId, testGroup, eventData)

    data class ProContinue(
        override val source: String,
        override val paywallId: String,
        override val filter: String? = null,
        override val testId: String? = null,
        override val testGroup: String? = null,
        override val eventData: Map<String, Any>? = null,
    ) : ProEventRequest(source, paywallId, filter, testId, testGroup, eventData)

    /**
     * productId and token come before the optional fields, so positional calls must pass them
     * third and fourth.
     */
    data class ProSuccess(
        override val source: String,
        override val paywallId: String,
        val productId: String,
        val token: String,
        override val filter: String? = null,
        override val testId: String? = null,
        override val testGroup: String? = null,
        override val eventData: Map<String, Any>? = null,
    ) : ProEventRequest(source, paywallId, filter, testId, testGroup, eventData)
}
