package app.review.request

/**
 * When to ask for an in-app review: at most once per interval, and optionally not on the first check.
 */
data class ReviewRequestData(
    val postponeFirstRequest: Boolean,
    val intervalInMillis: Long
)
